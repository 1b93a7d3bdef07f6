/*
 * Binds My_class items into rows showing address, comment count, like count, distance and a
 * preview image, and lets the user like or unlike a row. A tap on the like text posts add_like
 * with iscount 1 or 0, chosen by the item's current iscount. Only on success does it update the
 * icon, count, selected state and the item's own iscount, so the item carries the like state
 * across rebinds. Previews come from the video cover or from the first comma-separated file,
 * loaded with Glide from the upload path on URLUtil.ip.
 */
package com.brivaza.smzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Class.My_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.bean.KongBean;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.callback.UpdateCallback;
import com.ufreedom.uikit.FloatingText;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class NearAdapter extends BaseQuickAdapter<My_class,BaseViewHolder>{
    /**
     * This context must be an Activity, because convert casts it to build the FloatingText.
     */
    Context mContext;

    public   NearAdapter(int layoutResId, @Nullable List<My_class> data,Context context){
        super(layoutResId,data);
        mContext=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final My_class item){
        final  TextView textView = (TextView) helper.getView(R.id.text_like);
        // A new floating "+1" text is built and attached to the window on every bind; it is
        // started over the like text only after a successful like.
        final FloatingText translateFloatingText=new FloatingText.FloatingTextBuilder((Activity)mContext)
                .textColor(Color.RED)
                .textSize(50)
                .textContent("+1")
                .build();
        translateFloatingText.attach2Window();
        helper.setText(R.id.text_site,item.getAddress())
                .addOnClickListener(R.id.text_site);
        helper.setText(R.id.text_mes,item.getPlcount())
                .addOnClickListener(R.id.text_mes);
        helper.setText(R.id.text_like,item.getDzcount()+"")
                .addOnClickListener(R.id.text_like);
        // Both icons get 55 by 55 bounds because setCompoundDrawables draws a drawable at its set
        // bounds; like_red marks liked and like marks not liked.
        final Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.like_red);
        final Drawable drawableLeft1 = mContext.getResources().getDrawable(R.drawable.like);
        drawableLeft.setBounds(0, 0, 55, 55);
        drawableLeft1.setBounds(0, 0, 55, 55);
        // The icon and the selected state follow iscount: "1" is liked.
        textView.setCompoundDrawables("1".equals(item.iscount) ? drawableLeft : drawableLeft1,null,null,null);//只放左边
        textView.setSelected("1".equals(item.iscount));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null, empty or "0" counts as not liked and sends a like, "1" sends an unlike,
                // and any other value does nothing.
                if (TextUtils.isEmpty(item.iscount) || (item.iscount .equals("0"))) {
                    // The request URL comes from URLUtil.urlWithNoToken with the item id, type S
                    // and the new iscount.
                    String url = URLUtil.urlWithNoToken("add_like&id=" + item.getId() + "&type=S&iscount=1");
                    OkHttpUtils.post().url(url).build()
                            .execute(new UpdateCallback<Update>(mContext) {
                                @Override

                                public void onUpdating() {
                                }

                                // Empty, so on failure the view and the item stay as they were.
                                public void onUpdateFailed() {
                                }
                                @Override
                                public void onSuccess(Update response){
                                    translateFloatingText.startFloating(textView);
                                    textView.setCompoundDrawables(drawableLeft,null,null,null);//只放左边
                                      // The count changes on the item first so later rebinds show
                                      // it, e.g. 5 becomes 6.
                                      item.setDzcount(item.getDzcount() + 1);
                                     textView.setText(item.getDzcount() + "");
                                    textView.setSelected(true);
                                      // Setting iscount to "1" makes the next tap take the unlike
                                      // branch.
                                      item.iscount="1";
                                }
                            });
                } else if((!TextUtils.isEmpty(item.iscount))&&(item.iscount .equals("1"))) {
                    String url = URLUtil.urlWithNoToken("add_like&id=" + item.getId() + "&type=S&iscount=0");
                    OkHttpUtils.post().url(url).build()
                            .execute(new UpdateCallback<KongBean>(mContext) {
                                @Override
                                public void onUpdating() {
                                }
                                public void onUpdateFailed() {
                                }
                                @Override
                                public void onSuccess(KongBean response){
                                    // Shows a short 取消赞 toast before the view is reset to not
                                    // liked.
                                    ToastUtils.show(NearAdapter.this.mContext,"取消赞");
                                    textView.setCompoundDrawables(drawableLeft1,null,null,null);
                                    // Decrements the item's own count, e.g. 6 becomes 5, so a
                                    // rebind shows the same value.
                                    item.setDzcount(item.getDzcount() - 1);
                                    textView.setText(item.getDzcount() + "");
                                    textView.setSelected(false);

                                      item.iscount="0";
                                }
                            });
                }
            }
        });
        if(item!=null) {
            // A non-empty video wins: the row shows the img cover with the play icon and hides the
            // geshu count.
            if (!TextUtils.isEmpty(item.getVideo())) {
                String url="http://"+URLUtil.ip+"/smzj/public/upload/"+item.getImg();
                //加载图片
                Glide.with(mContext)
                        .load(url)
                        .crossFade()  //淡入淡出
                        .placeholder(R.color.bottomNaviNormal)  //占位图
                        .error(R.color.bottomNaviNormal)        //错误图
                        .into((ImageView) helper.getView(R.id.imageView_yu));
                helper.getView(R.id.start_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.geshu).setVisibility(View.GONE);
            }else {
                if (item.getFile() != null && !(item.getFile().isEmpty())) {
                    // Example: file "a.jpg,b.jpg,c.jpg" loads a.jpg as the preview and sets geshu
                    // to 3.
                    String[] strs = item.getFile().split(",");
                    //设置图片
                    String url="http://"+URLUtil.ip+"/smzj/public/upload/"+strs[0];
                    //加载图片
                    Glide.with(mContext)
                            .load(url)
                            .crossFade()  //淡入淡出
                            .placeholder(R.color.bottomNaviNormal)  //占位图
                            .error(R.color.bottomNaviNormal)        //错误图
                            .into((ImageView) helper.getView(R.id.imageView_yu));
                    helper.setText(R.id.geshu,""+strs.length);

                    helper.getView(R.id.geshu).setVisibility(View.VISIBLE);

                }else {
                    // With neither video nor file, geshu and the play icon are hidden and no new
                    // image is loaded.
                    helper.getView(R.id.geshu).setVisibility(View.GONE);
                }
                helper.getView(R.id.start_video).setVisibility(View.GONE);
            }
           // dis is read as kilometres, as in MainAdapter: 3.6 shows 距离3公里 and 0.4 shows 距离400米.
           if(item.dis>1.0){
                int dis=(int)item.dis;
               helper.setText(R.id.text_time,"距离"+dis+"公里")
                       .addOnClickListener(R.id.text_time);
          }else{
               int dis=(int)(item.dis*1000);
               helper.setText(R.id.text_time,"距离"+dis+"米")
                       .addOnClickListener(R.id.text_site);
          }
          // The preview image is registered as a child click for the adapter's owner.
          helper. addOnClickListener(R.id.imageView_yu);
         }
    }
}
