/*
 * Binds comment rows in a BaseQuickAdapter list, one Web_class each. Glide loads the avatar from
 * the server's upload folder into the round image view. The person, content and time strings go to
 * three text views, and convert runs again for every row as it is bound.
 */
package com.brivaza.smzj.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Class.Web_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.URLUtil;

import java.util.List;

/**
 * Binds Web_class rows: avatar, person, content and time.
 */
public class WebAdapter extends BaseQuickAdapter<Web_class,BaseViewHolder>{
    Context mContext;

    /**
     * The context is kept only for Glide.with in convert. The layout id must contain all four view
     * ids used there.
     */
    public WebAdapter(int layoutResId, @Nullable List<Web_class> data,Context context){
        super(layoutResId,data);
        mContext=context;
    }
    @Override
    protected void convert(BaseViewHolder helper,Web_class item){

        // A null avatar skips loading. A failed load shows the launcher icon.
        if (item.getAvatar()!= null) {
            String url = "http://"+URLUtil.ip+"/smzj/public/upload/" + item.getAvatar();
            //加载图片
            Glide.with(mContext)

                    .load(url)

                   .crossFade()  //淡入淡出
                    .error(R.mipmap.ic_launcher)//错误图

                    .into((ImageView) helper.getView(R.id.imageView_touxiang));
        }
        helper.setText(R.id.txt_name,item.getPerson());
        helper.setText(R.id.txt_wen,item.getContent());
        helper.setText(R.id.txt_shijian,item.getTime());


    }


}
