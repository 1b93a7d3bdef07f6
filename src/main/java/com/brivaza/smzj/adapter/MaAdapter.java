/*
 * Binds photo post rows and runs a like toggle on each row's like count. convert fills the image,
 * title, time, comment count and like count from a photograp_class item and registers child clicks
 * for BaseQuickAdapter's child-click listener. Tapping the like text posts an add_like request
 * with the post id, the category given to the constructor and the new state; only after a
 * successful reply does it change the icon, the count and item.iscount, so the next tap sends the
 * opposite state.
 */
package com.brivaza.smzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Class.photograp_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.bean.KongBean;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.callback.UpdateCallback;
import com.ufreedom.uikit.FloatingText;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class MaAdapter extends BaseQuickAdapter<photograp_class
        ,BaseViewHolder> {
    Context mContext;
    /**
     * Sent as the type parameter of every like request.
     */
    int categoryid;


    public MaAdapter(int layoutResId, @Nullable List<photograp_class> data,Context context,int categoryId) {
        super(layoutResId, data);
        mContext=context;
        categoryid=categoryId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final photograp_class item) {
        final TextView textView=(TextView)helper.getView(R.id.text_like);

        if (item.more != null && !item.more.isEmpty()) {
            // Only the first entry of item.more is shown, its url appended to the server's upload
            // path.
            String image1 = "http://"+ URLUtil.ip+"/smzj/public/upload/"+item.more.get(0).url;
            Glide.with(mContext).load(image1).crossFade().placeholder(R.drawable.hello).error(R.drawable.hello).into((ImageView) helper.getView(R.id.imageView_yu));
        }else {
            // Clearing stops a recycled row from keeping the previous post's image.
            Glide.clear((ImageView) helper.getView(R.id.imageView_yu));
        }
       helper.setText(R.id.text_site, item.post_title).addOnClickListener(R.id.text_site);
        helper.setText(R.id.text_time, item.create_time).addOnClickListener(R.id.text_time);
        helper.setText(R.id.text_mes,item.comment_count).addOnClickListener(R.id.text_mes);
        helper.setText(R.id.text_like,item.post_like+"").addOnClickListener(R.id.text_like);
        Drawable drawableLeft= mContext.getResources().getDrawable(R.drawable.like_red);
        Drawable drawableLeft1= mContext.getResources().getDrawable(R.drawable.like);
        // setCompoundDrawables draws a drawable at its bounds, so each icon is sized to 55 by 55
        // pixels first.
        drawableLeft.setBounds(0,0,55,55);
        drawableLeft1.setBounds(0,0,55,55);
        // iscount "1" is shown with the red icon and the selected state; "0" or null shows the
        // plain icon.
        if (!TextUtils.isEmpty(item.iscount)&&item.iscount.equals("1")){

            textView.setCompoundDrawables( drawableLeft, null, null, null);
            textView.setSelected(true);
        }else if (!TextUtils.isEmpty(item.iscount)&&item.iscount.equals("0")||item.iscount==null){

            textView.setCompoundDrawables( drawableLeft1, null, null, null);
            textView.setSelected(false);
        }
       helper.addOnClickListener(R.id.imageView_yu);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh floating "+1" is attached to the window on every tap, but it only floats
                // when a like succeeds.
                final FloatingText translateFloatingText = new FloatingText.FloatingTextBuilder((Activity) mContext)
                        .textColor(Color.RED)
                        .textSize(50)
                        .textContent("+1")
                        .build();
                translateFloatingText.attach2Window();
                final Drawable drawableLeft= mContext.getResources().getDrawable(R.drawable.like_red);
                final Drawable drawableLeft1= mContext.getResources().getDrawable(R.drawable.like);
                drawableLeft.setBounds(0,0,55,55);
                drawableLeft1.setBounds(0,0,55,55);
                // Any non-empty iscount other than "0" leads here, yet only "1" sends the unlike
                // request; null, empty or "0" sends a like.
                if (!TextUtils.isEmpty(item.iscount)&&!item.iscount.equals("0")){
                    if (!TextUtils.isEmpty(item.iscount)&&item.iscount.equals("1")){

                        Log.e(TAG, "onItemChildClick: 取消赞");
                        // For post id 7 in category 3 this builds the action
                        // add_like&id=7&type=3&iscount=0 through urlWithNoToken, so no login name
                        // or token is added.
                        String  url  = URLUtil.urlWithNoToken("add_like&id="+item.id+"&type="+ categoryid+"&iscount=0");
                        OkHttpUtils
                                .post()
                                .url(url)
                                .build()
                                .execute(new UpdateCallback<KongBean>(mContext) {
                                    @Override
                                    public void onSuccess(KongBean response) {

                                        ToastUtils.show(mContext,"取消赞");
                                        textView.setCompoundDrawables( drawableLeft1, null, null, null);
                                        // The local item is changed to match, so a rebind shows
                                        // the new count and state without reloading.
                                        item.post_like--;
                                        textView.setText(""+item.post_like);
                                        textView.setSelected(false);
                                        item.iscount="0";
                                    }

                                    @Override
                                    public void onUpdating() {

                                    }

                                    // The empty failure handler leaves the icon, count and iscount
                                    // as they were.
                                    @Override
                                    public void onUpdateFailed() {


                                    }
                                });
                    }
                }else {

                    Log.e(TAG, "onItemChildClick: 赞");
                    String    url  = URLUtil.urlWithNoToken( "add_like&id="+item.id+"&type="+categoryid+"&iscount=1");
                    Log.d("hello", url);
                    OkHttpUtils
                            .post()
                            .url(url)
                            .build()
                            .execute(new UpdateCallback<Update>(mContext) {
                                @Override
                                public void onSuccess(Update response) {
                                    // The +1 floats from the like text, and the count goes up by
                                    // one, for example from 4 to 5.
                                    translateFloatingText.startFloating(textView);
                                    textView.setCompoundDrawables( drawableLeft, null, null, null);
                                    item.post_like++;
                                    textView.setText(""+item.post_like);
                                    textView.setSelected(true);
                                    item.iscount="1";
                                }

                                @Override
                                public void onUpdating() {

                                }

                                @Override
                                public void onUpdateFailed() {

                                }
                            });
                }

            }
        });
    }
}
