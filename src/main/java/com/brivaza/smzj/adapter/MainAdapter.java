/*
 * Binds each Unlock.ResultBean row of a BaseQuickAdapter list: address, time and a count as text,
 * a distance label, and a cover image loaded with Glide from the upload path on URLUtil.ip. Taps
 * on the image and on the count view are registered as child clicks with BaseQuickAdapter, for the
 * adapter's owner to handle.
 */
package com.brivaza.smzj.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.bean.Unlock;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<Unlock.ResultBean,BaseViewHolder>{


public  MainAdapter(int layoutResId, @Nullable List<Unlock.ResultBean> data){
        super(layoutResId,data);

        }
@Override
protected void convert(BaseViewHolder helper, Unlock.ResultBean item){
        helper.setText(R.id.address,item.getAddress());
        helper.setText(R.id.addtime,item.getTime())
        .addOnClickListener(R.id.tuijian_img);
        // Concatenating with an empty string turns the count into a String for setText.
        helper.setText(R.id.white,item.getDzcount()+"")
        .addOnClickListener(R.id.white);

     // Values above 1.0 show as whole kilometres, otherwise they are scaled by 1000 and shown in
     // metres, so dis is read as kilometres. Example: 2.7 shows 距离2公里 (truncated, not rounded),
     // 0.35 shows 距离350米, and exactly 1.0 takes the else branch and shows 距离1000米.
     if(item.dis>1.0){
          int dis=(int)item.dis;
          helper.setText(R.id.dis,"距离"+dis+"公里");
     }else{
          int dis=(int)(item.dis*1000);
          helper.setText(R.id.dis,"距离"+dis+"米");
     }

    // Only rows with a video, a cover img and no file show the cover and the play icon. Rows
    // matching neither branch show no image and no play icon.
    if(!item.getVideo().equals("")&&!item.getImg().equals("")&&(item.getFile().equals(""))) {
        // The cover URL joins URLUtil.ip, the fixed upload path and the img file name.
        String url="http://"+URLUtil.ip+"/smzj/public/upload/"+item.getImg();
          //加载图片
        Glide.with(mContext)
                .load(url)
                .crossFade()  //淡入淡出
                .placeholder(R.color.bottomNaviNormal)  //占位图
                .error(R.color.bottomNaviNormal)        //错误图
                .into((ImageView) helper.getView(R.id.tuijian_img));
                helper.getView(R.id.start_video2).setVisibility(View.VISIBLE);

       }else if(!item.getFile().equals("")&&item.getVideo().equals("")){
         // file holds comma-separated names and only the first becomes the cover, e.g.
         // "a.jpg,b.jpg" loads a.jpg.
         String[] strs = item.getFile().split(",");
                if (item.getFile() != null && !(item.getFile().isEmpty())) {
          //设置图片

          String url="http://"+URLUtil.ip+"/smzj/public/upload/"+strs[0];
          //加载图片
          Glide.with(mContext)
                  .load(url)
                  .crossFade()  //淡入淡出
                  .placeholder(R.color.bottomNaviNormal)  //占位图
                  .error(R.color.bottomNaviNormal)        //错误图
                  .into((ImageView) helper.getView(R.id.tuijian_img));
          // The play icon is hidden explicitly because a reused holder may still show it from a
          // video row.
          helper.getView(R.id.start_video2).setVisibility(View.GONE);
      }
  }else {
        // Clearing cancels any pending Glide load on the reused ImageView, so it stops showing an
        // earlier row's cover.
        Glide.clear((ImageView) helper.getView(R.id.tuijian_img));
        helper.getView(R.id.start_video2).setVisibility(View.GONE);
  }
}
}
