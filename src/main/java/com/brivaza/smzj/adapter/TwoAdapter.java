/*
 * Binds photograp_class items into rows of title, category label, creation time and hit count. The
 * first entry of more is loaded as the picture by Glide at 400 by 400, with resizeapi while it
 * loads and the error mipmap if the load fails.
 */
package com.brivaza.smzj.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Class.photograp_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.URLUtil;

import java.util.List;

public class TwoAdapter extends BaseQuickAdapter<photograp_class,BaseViewHolder>{

/**
 * Context used only to start the Glide load.
 */
Context mcontext;

public  TwoAdapter(int layoutResId, @Nullable List<photograp_class> data,Context context){
        super(layoutResId,data);
        mcontext=context;

        }

@Override
protected void convert(BaseViewHolder helper, photograp_class item){

            // Without pictures any load and image last bound to imageView_ma are cleared.
            if(item.more!=null &&(!item.more.isEmpty())){
        //设置图片
        String url="http://"+URLUtil.ip+"/smzj/public/upload/"+item.more.get(0).url;
        //加载图片
                if(helper.getView(R.id.imageView_ma)!=null) {
                    Glide.with(mcontext)
                            .load(url)
                            .placeholder(R.drawable.resizeapi)
                            .crossFade()  //淡入淡出
                            .error(R.mipmap.error)        //错误图
                            .override(400, 400)
                            .into((ImageView) helper.getView(R.id.imageView_ma));
                }
            }else {
                Glide.clear((ImageView) helper.getView(R.id.imageView_ma));
            }
       helper.setText(R.id.txt_title_ma,item.post_title);
        // categoryid maps to a fixed Chinese label for ids 2, 3, 4, 5, 7, 8, 9, 10 and 11. Any
        // other id, 1 and 6 included, leaves txt_unit_ma with the text it had from the layout or
        // from an earlier bind of the reused row.
        if(item.categoryid.equals("8")){
            helper.setText(R.id.txt_unit_ma,"生态河湖");
        } else if(item.categoryid.equals("2")){
            helper.setText(R.id.txt_unit_ma,"水利动态");
        }else if(item.categoryid.equals("3")){
            helper.setText(R.id.txt_unit_ma,"通知公告");
        }else if(item.categoryid.equals("4")){
            helper.setText(R.id.txt_unit_ma,"水事信息");
        }else if(item.categoryid.equals("5")){
            helper.setText(R.id.txt_unit_ma,"党建之窗");
        }else if(item.categoryid.equals("7")){
            helper.setText(R.id.txt_unit_ma,"水利工程");
        }else if(item.categoryid.equals("9")){
            helper.setText(R.id.txt_unit_ma,"水美乡村");
        }else if(item.categoryid.equals("10")){
            helper.setText(R.id.txt_unit_ma,"水利文化");
        }else if(item.categoryid.equals("11")){
            helper.setText(R.id.txt_unit_ma,"水利法规");
        }

        // Time and hits are set on every bind, so reused rows never keep old values.
        helper.setText(R.id.txt_data_ma,item.create_time);
        helper.setText(R.id.txt_check_ma,item.post_hits);

}
}
