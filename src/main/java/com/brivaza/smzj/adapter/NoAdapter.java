/*
 * Binds Message_Class items into rows of title, publishing unit, time and hit count, with an
 * optional picture that Glide loads from the upload path on URLUtil.ip.
 */
package com.brivaza.smzj.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Class.Message_Class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.URLUtil;

import java.util.List;

public class NoAdapter extends BaseQuickAdapter<Message_Class,BaseViewHolder>{

    /**
     * Context used only to start the Glide load.
     */
    Context mcontext;

    public  NoAdapter(int layoutResId, @Nullable List<Message_Class> data,Context context){
        super(layoutResId,data);
        mcontext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, Message_Class item){

        // The image loads only when it is non-empty and the layout has imageView_ru. Otherwise any
        // earlier load and image are cleared.
        if (item.image!= null && (! item.image.isEmpty())) {
            //设置图片
            String url="http://"+URLUtil.ip+"/smzj/public/upload/"+item.image;
            //加载图片
            if(helper.getView(R.id.imageView_ru)!=null) {
                // Loads at 400 by 400, shows resizeapi while loading and the error mipmap if the
                // load fails.
                Glide.with(mcontext)
                        .load(url)
                        .placeholder(R.drawable.resizeapi)
                        .crossFade()  //淡入淡出
                        .error(R.mipmap.error)        //错误图
                        .override(400,400)
                        .into((ImageView) helper.getView(R.id.imageView_ru));
            }
        }else {
            Glide.clear((ImageView) helper.getView(R.id.imageView_ru));
        }

        // The four texts come straight from the item's public fields and are set again on every
        // bind, so reused rows never keep old text.
        helper.setText(R.id.txt_title,item.title);
        helper.setText(R.id.txt_unit,item.publish_org);
        helper.setText(R.id.txt_data,item.time);
        helper.setText(R.id.txt_check,item.post_hits);

    }
}
