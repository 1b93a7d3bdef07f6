/*
 * Shows uploaded picture names as images whose size depends on mSize, the picture count passed in.
 * convert works out itemSize from the screen width and starts a Glide bitmap load. When the bitmap
 * arrives, onResourceReady sizes the ImageView: square tiles for several pictures, or full width
 * with the bitmap's aspect ratio for a single one.
 */
package com.brivaza.smzj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.DeviceUtils;
import com.brivaza.smzj.Utils.URLUtil;

import java.util.List;

public class PaAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    Context mContext;
    /**
     * Picture count fixed at construction; it picks both the tile width and the sizing mode in
     * onResourceReady.
     */
    int  mSize;

    public  PaAdapter(int layoutResId, @Nullable List<String> data,Context context,int Size){
        super(layoutResId,data);
        mContext=context;
        mSize=Size;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item){
        String url="http://"+URLUtil.ip+"/smzj/public/upload/"+item;
        final  ImageView imageView=(ImageView) helper.getView(R.id.ima_paimg);
        // Widths: 1 uses the full screen width, 2 or 3 split it evenly, 4 uses halves, and 5 or
        // more use thirds. On a 1080 px wide screen, 3 gives 360 and 4 gives 540. Zero or less
        // leaves itemSize at its earlier value, 0 at first.
        if(mSize<=3&&mSize>1) {
            itemSize= DeviceUtils.getScreenSize(mContext).x /mSize;
        }else  if(mSize>3){
            if(mSize==4){
                itemSize= DeviceUtils.getScreenSize(mContext).x /2;
            }else {
                itemSize = DeviceUtils.getScreenSize(mContext).x / 3;
            }
        }else if(mSize==1){
            itemSize= DeviceUtils.getScreenSize(mContext).x /mSize;
        }
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .crossFade()  //淡入淡出
                .placeholder(R.color.bottomNaviNormal)  //占位图
                .error(R.color.bottomNaviNormal)
                //错误图
                .into(new BitmapImageViewTarget(imageView) {      //绑定到imageView，复用时取消上一次加载
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // One picture keeps the bitmap's aspect ratio: an 800 by 600 bitmap at
                        // itemSize 1080 gets height 1080*600/800 = 810 in integer arithmetic.
                        if (mSize==1) {
                            ViewGroup.LayoutParams  lp = imageView.getLayoutParams();
                            lp.height = (int) itemSize * bitmap.getHeight() / bitmap.getWidth();//高度设置
                            lp.width = (int) itemSize;//宽度
                            imageView.setLayoutParams(lp);
                        }else {
                            ViewGroup.LayoutParams  lp = imageView.getLayoutParams();
                            // Several pictures get square tiles of itemSize on each side.
                            lp.height = (int) itemSize;//高度设置
                            lp.width = (int) itemSize;//宽度
                            imageView.setLayoutParams(lp);
                        }
                        imageView.setImageBitmap(bitmap);           //拿到Bitmap，并set到ImageView对象上
                    }
                });
    }
    /**
     * A single field shared by all rows; convert sets it, and the load callback reads whatever
     * value it holds when the bitmap arrives.
     */
    double itemSize=0;
}
