/*
 * Binds photograp_class items into rows of title, publishing unit, creation time and hit count,
 * and shows the first entry of more as the picture, loaded by Glide at 400 by 400.
 */
package com.brivaza.smzj.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Class.photograp_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.URLUtil;

import java.util.List;

public class RuAdapter extends BaseQuickAdapter<photograp_class,BaseViewHolder>{

    Context mcontext;

    public  RuAdapter(int layoutResId, @Nullable List<photograp_class> data,Context context){
        super(layoutResId,data);
        mcontext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, photograp_class item){
       // With entries in more, only the first one's url is loaded. Without any, the image view is
       // hidden, and a later bind that has a picture makes it visible again on the reused holder.
       if(item.more!=null &&(!item.more.isEmpty())){

          // The URL joins URLUtil.ip, the fixed upload path and the first entry's url.
          String url="http://"+URLUtil.ip+"/smzj/public/upload/"+item.more.get(0).url;
           if(helper.getView(R.id.imageView_ru)!=null) {
               helper.getView(R.id.imageView_ru).setVisibility(View.VISIBLE);
               Glide.with(mcontext)
                       .load(url)
                       .placeholder(R.drawable.resizeapi)
                       .crossFade()  //淡入淡出
                       .error(R.mipmap.error)        //错误图
                       .override(400,400)
                       .into((ImageView) helper.getView(R.id.imageView_ru));
           }
        }else {
           helper.getView(R.id.imageView_ru).setVisibility(View.GONE);

       }

        // The texts are set on every bind, whatever the picture branch, so reused rows get fresh
        // text.
        helper.setText(R.id.txt_title,item.post_title);
        helper.setText(R.id.txt_unit,item.publish_org);
        helper.setText(R.id.txt_data,item.create_time);
        helper.setText(R.id.txt_check,item.post_hits);

    }

}
