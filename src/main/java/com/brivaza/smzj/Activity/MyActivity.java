/*
 * Shows the signed-in user's own posts as a two-column grid with pull-to-refresh and paged
 * load-more, and lets each card be liked or unliked in place. data() posts the login parameters
 * for the first page, formats each row's time, makes the response the shared list and rebuilds the
 * adapter through recyview(). loadMore() fetches the next page with the same parameters and
 * appends to that same list. page is shared state: data() resets it to 1 and loadMore() asks for
 * page+1. WodeAdapter binds each row, picks a video or image-set thumbnail, and sends the like
 * toggle straight to the server.
 */
package com.brivaza.smzj.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Class.My_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.bean.KongBean;
import com.brivaza.smzj.bean.MyData;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.brivaza.smzj.callback.UpdateCallback;
import com.ufreedom.uikit.FloatingText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyActivity extends AppCompatActivity {

    @BindView(R.id.my_recy)
    RecyclerView myRecy;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rows shown by the adapter; data() replaces it with each fresh response, so the adapter built
     * right afterwards and loadMore() work on one list object.
     */
    List<My_class> list ;
    WodeAdapter adapter;
    /**
     * Last page loaded; the first request counts as page 1, so the next load-more asks for page 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
        Headerbar();
        // Runs after bind because the response callback uses myRecy and swipeRefreshLayout;
        // onResume also calls data(), so opening the screen starts a load from both places.
        data();
        swipeRefreshLayout.setColorSchemeResources(R.color.zhifubao);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data();
                // The spinner is cleared either by the response callback or by this 2000 ms timer,
                // so it stops within two seconds even if succeed is never called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }



    private void data() {
        if (list == null) list = new ArrayList<>();
        String url = URLUtil.urlWithNoToken("myssp_list&page_size=16");
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // The form carries the login map from AccountManager, and the URL fixes the page size at
        // 16 rows.
        Map<String, String> params  = AccountManager.GetUserLogin(this);
        builder.params(params).build().execute(new ResultCallback<MyData<My_class>>() {
            @Override
            public void succeed(MyData<My_class> response, int id) {
                // The old list is emptied and page reset before the new rows take its place, so a
                // later loadMore continues from page 1.
                list.clear();
                page = 1;
                // A null result becomes an empty list so the loop runs zero times and the adapter
                // shows its empty view instead of failing.
                if (response.result == null) response.result = new ArrayList<>();
                int length = response.result.size();
                ArrayList<My_class> data = response.result;
                list = data;
                for (int i = 0; i < length; i++) {
                    My_class myclass = response.result.get(i);
                    // Each raw time is replaced in place by its display text before the rows reach
                    // the adapter.
                    myclass.setTime(FormatCurrentData.getTimeRange(myclass.getTime()));
                }
                if (list != null) {
                    // A new adapter is built on every reload rather than refreshing the old one.
                    recyview();
                }
                swipeRefreshLayout.setRefreshing(false);

            }

        });
    }

    /**
     * With page 1 loaded this asks for page=2; page advances to curPage only when result is
     * non-null, so otherwise the next request asks for the same page again.
     */
    private void loadMore() {
        String url = URLUtil.urlWithNoToken("myssp_list&page_size=16&page=" +(page+1));
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        Map<String, String> params  = AccountManager.GetUserLogin(this);
        builder.params(params).build().execute(new LoadMoreCallback<MyData<My_class>>(this,page,adapter) {
            @Override
            public void onSuccess(MyData<My_class> response, int curPage) {
                if (response.result != null){
                    page= curPage;
                    for (My_class myclass : response.result) {
                        myclass.setTime(FormatCurrentData.getTimeRange(myclass.getTime()));
                    }
                    // The adapter was built on this same list object; it is told of the new rows.
                    list.addAll(response.result);
                    // The inserted range starts at the old size: with 16 rows shown and 16
                    // received, list grows to 32 and rows 16 to 31 are reported.
                    adapter.notifyItemRangeInserted(list.size() - response.result.size(), response.result.size());
                }
                // Called whether or not rows came back, so the adapter leaves its loading state
                // either way.
                adapter.loadMoreComplete();
            }
        });
    }

    private void recyview() {
        adapter = new MyActivity.WodeAdapter(R.layout.layout_photogaph_fragment, list,MyActivity.this);
        GridLayoutManager layoutManager = new GridLayoutManager(MyActivity.this, 2);
        // Ids come from WodeAdapter.getItemId, which returns the position.
        adapter.setHasStableIds(true);
        myRecy.setLayoutManager(layoutManager);
        myRecy.setAdapter(adapter);
        View emptyView = LayoutInflater.from(MyActivity.this).inflate(R.layout.fragment_state, null);
        // Shown by the adapter while list is empty, for example after a null result.
        adapter.setEmptyView(emptyView);

        /*
        * 上啦加载
        * */
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imageView_yu:
                        Intent intent = new Intent(MyActivity.this, ParticularsActivity.class);
                        // position indexes list directly, the same object the adapter shows; the
                        // extra key2 "my" is sent only from this screen, not from NearbyActivity.
                        intent.putExtra("key", list.get(position).getId());
                        intent.putExtra("key2", "my");
                        startActivity(intent);
                        break;
                }
            }
        });


    }

    /**
     * 头部
     */
    private void Headerbar() {
        // Header views are looked up in the window's decor view; the right text is hidden, the
        // title set, and the left icon acts as back.
        Header_bar headerBar = new Header_bar(getWindow().getDecorView());
        headerBar.text_right.setVisibility(View.INVISIBLE);
        headerBar.text_center.setText("我的");
        headerBar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the screen comes to the foreground.
        data();
    }


    /**
     * Binds one My_class per grid cell; the context must be an Activity, since convert casts it to
     * build the floating text.
     */
    static class WodeAdapter extends BaseQuickAdapter<My_class, BaseViewHolder> {
        Context mContext;

        public WodeAdapter(int layoutResId, @Nullable List<My_class> data, Context context) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected void convert(BaseViewHolder helper, final My_class item) {
            final TextView textView = helper.getView(R.id.text_like);

            // A new "+1" floating text is built for every bind; it is attached and runs only after a
            // like succeeds.
            final FloatingText translateFloatingText = new FloatingText.FloatingTextBuilder((Activity) mContext)
                    .textColor(Color.RED)
                    .textSize(50)
                    .textContent("+1")
                    .build();
            helper.setText(R.id.text_site, item.getTitle()).addOnClickListener(R.id.text_site);  //locataion
            helper.setText(R.id.text_time, item.getTime()).addOnClickListener(R.id.text_time);
            helper.setText(R.id.text_mes, item.getPlcount()).addOnClickListener(R.id.text_mes);//评论数
            helper.setText(R.id.text_like, "" + item.getDzcount()).addOnClickListener(R.id.text_like);//点赞
            helper.addOnClickListener(R.id.imageView_yu);

            // setCompoundDrawables draws each icon with its own bounds, so both need bounds set
            // here or they would draw at zero size.
            final Drawable likedDrawable = mContext.getResources().getDrawable(R.drawable.like_red);
            final Drawable unlikedDrawable = mContext.getResources().getDrawable(R.drawable.like);
            likedDrawable.setBounds(0, 0, 55, 55);//图标大小 55x55
            unlikedDrawable.setBounds(0, 0, 55, 55);//图标大小 55x55

            // Only iscount equal to "1" shows the red icon; null, empty, "0" or any other value
            // shows the plain one.
            textView.setCompoundDrawables("1".equals(item.iscount) ? likedDrawable : unlikedDrawable, null, null, null);


            // 点赞 / 取消赞
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empty or "0" sends iscount=1 to like, "1" sends iscount=0 to unlike, and any
                    // other value sends nothing; the URL carries only the item id and type S, with
                    // no login form parameters.
                    if (TextUtils.isEmpty(item.iscount) || item.iscount.equals("0")) {
                        OkHttpUtils.post().url(URLUtil.urlWithNoToken("add_like&id=" + item.getId() + "&type=S"+ "&iscount="+1)).build().execute(new UpdateCallback<Update>(mContext) {
                            @Override
                            public void onSuccess(Update response) {
                                // The view and the bound item change only on success: the count
                                // rises by one and iscount becomes "1", so the next tap takes the
                                // unlike branch without a rebind.
                                translateFloatingText.attach2Window();
                                translateFloatingText.startFloating(textView);
                                textView.setCompoundDrawables(likedDrawable, null, null, null);
                                item.setDzcount(item.getDzcount() + 1);
                                textView.setText("" + item.getDzcount());
                                textView.setSelected(true);
                                item.iscount ="1";
                            }

                            @Override
                            public void onUpdating() {

                            }

                            @Override
                            public void onUpdateFailed() {

                            }
                        });
                    }else if (!TextUtils.isEmpty(item.iscount) && item.iscount.equals("1")){
                        OkHttpUtils.post().url(URLUtil.urlWithNoToken("add_like&id=" + item.getId() + "&type=S"+ "&iscount="+0)).build().execute(new UpdateCallback<KongBean>(mContext) {
                            @Override
                            public void onSuccess(KongBean response) {
                                // Mirror of the like path: a toast, the plain icon, the count
                                // drops by one and iscount becomes "0".
                                ToastUtils.show(mContext,"取消赞");
                                textView.setCompoundDrawables(unlikedDrawable, null, null, null);
                                item.setDzcount(item.getDzcount() - 1) ;
                                textView.setText("" + item.getDzcount());
                                textView.setSelected(false);
                                item.iscount ="0";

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
            // Thumbnail choice: non-empty video and img with empty file loads img and shows the
            // play icon; non-empty file with empty video shows an image set. Any other combination
            // leaves the image and both badges as they are.
            if (!item.getVideo().equals("") && !item.getImg().equals("") && item.getFile().equals("")  ) {
                // Images come from the server's upload folder at URLUtil.ip, with the
                // bottomNaviNormal colour as placeholder and error image.
                String url = "http://" + URLUtil.ip + "/smzj/public/upload/" + item.getImg();
                Glide.with(mContext).load(url).crossFade().placeholder(R.color.bottomNaviNormal).error(R.color.bottomNaviNormal)
                        .into((ImageView) helper.getView(R.id.imageView_yu));
                helper.getView(R.id.start_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.geshu).setVisibility(View.GONE);
            } else if (!item.getFile().equals("") && item.getVideo().equals("")) {
                // file holds comma-separated names: "a.jpg,b.jpg,c.jpg" loads a.jpg and sets the
                // count badge to 3.
                String strs[] = item.getFile().split(",");
                if (item.getFile() == null || item.getFile().isEmpty()) {
                    return;
                } else {
                    String url = "http://" + URLUtil.ip + "/smzj/public/upload/" + strs[0];
                    Glide.with(mContext).load(url).crossFade().placeholder(R.color.bottomNaviNormal).error(R.color.bottomNaviNormal)
                            .into((ImageView) helper.getView(R.id.imageView_yu));
                    helper.setText(R.id.geshu, "" + strs.length);
                    helper.getView(R.id.geshu).setVisibility(View.VISIBLE);
                    helper.getView(R.id.start_video).setVisibility(View.GONE);

                }
            }
        }
    }
}
