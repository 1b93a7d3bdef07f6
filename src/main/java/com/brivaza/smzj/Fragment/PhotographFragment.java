/*
 * Shows a photo feed screen inside FriendsActivity: a banner carousel and a three-item menu on
 * top, with a two-column grid of posts below that swipe-to-refresh reloads and scrolling pages in.
 * onCreateView binds the views through initka, wires the menu, refresh, back and floating-button
 * listeners, then calls shuanxi. The shuanxi callback rebuilds the banner and either creates the
 * grid adapter through initAdapter or swaps in new data. loadMore appends later pages to list1,
 * using the page field that shuanxi resets to 1. PfAdapter draws each post and sends like and
 * unlike requests itself, and it changes the bound item and its view only after the server
 * answers.
 */
package com.brivaza.smzj.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Activity.FamiliarActivity;
import com.brivaza.smzj.Activity.FriendsActivity;
import com.brivaza.smzj.Activity.LoginActivity;
import com.brivaza.smzj.Activity.MyActivity;
import com.brivaza.smzj.Activity.NearbyActivity;
import com.brivaza.smzj.Activity.ParticularsActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.Class.mainFragment_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.GlideImageLoader;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.bean.KongBean;
import com.brivaza.smzj.bean.Unlock;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.brivaza.smzj.callback.UpdateCallback;
import com.ufreedom.uikit.FloatingText;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotographFragment extends BaseFragment {

    SwipeRefreshLayout xiala;//刷新
    Banner banner;//轮播
    RecyclerView shuirecycler;//菜单
    RecyclerView turecycler;//水手拍资讯
    List<String> images = new ArrayList<>();//轮播加载数据集合
    FloatingActionButton pbut;
    /**
     * Host activity, filled by a cast in onCreateView; jinr calls its showf with its
     * issueFragment.
     */
    FriendsActivity activity;
    LinearLayout layout;
    /**
     * Stays null until the first successful shuanxi, which creates it through initAdapter; later
     * refreshes reuse it and only replace its data.
     */
    PfAdapter adapter1;
    List<mainFragment_class> list = new ArrayList<>();//菜单数据加载加载
    /**
     * Posts shown in the grid; shuanxi points it at each refresh's response list, and loadMore
     * appends further pages to it.
     */
    List<Unlock.ResultBean> list1 = new ArrayList<>();//水手拍加载数据集合
    /**
     * shuanxi resets this to 1; loadMore asks for page + 1 and then stores the currentPage its
     * callback passes back.
     */
    int page;

    LinearLayout img;
    TextView my;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photograph, container, false);
        // Throws ClassCastException if the fragment is hosted by anything other than a
        // FriendsActivity.
        activity = (FriendsActivity) getActivity();
        initka(view);
        //水手荐初始化
        MainFragment.MfAdapter adapter = new MainFragment.MfAdapter(R.layout.layout_main_fragment, list);
        //GridLayoutManager 三列垂直布局
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        // The menu adapter shares list, which initka filled with three entries, so positions 0, 1
        // and 2 in the click listener below match the order they were added.
        shuirecycler.setLayoutManager(layoutManager);
        shuirecycler.setAdapter(adapter);
        //水手荐的点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Before opening NearbyActivity, this collects each of the three permissions not
                // yet granted. If any are missing, they are requested with code 1 and nothing
                // opens on this tap. For example, with only location missing, the array holds one
                // entry.
                if (position == 0) {
                    List<String> permissionlist = new ArrayList<>();
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        permissionlist.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        permissionlist.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissionlist.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (!permissionlist.isEmpty()) {
                        String[] stringArray = permissionlist.toArray(new String[permissionlist.size()]);
                        requestPermissions(stringArray, 1);
                    } else {
                        Intent intent = new Intent(mActivity, NearbyActivity.class);
                        startActivity(intent);
                    }
                } else if (position == 1) {
                    //水手相识
                    Intent intent = new Intent(mActivity, FamiliarActivity.class);
                    startActivity(intent);

                } else if (position == 2) {
                    // A null token from UtilPreferences counts as logged out and sends the user to
                    // LoginActivity with a toast. Otherwise MyActivity opens and the host activity
                    // finishes, so going back from MyActivity does not return to this screen.
                    if (UtilPreferences.getString(mActivity, "token") == null) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        ToastUtils.show(getActivity(), "请先登录");
                    } else {
                        //我的水手拍
                        Intent intent = new Intent(mActivity, MyActivity.class);
                        startActivity(intent);
                        mActivity.finish();
                    }
                }
            }
        });
        //加载数据
        shuanxi();
        xiala.setColorSchemeResources(
                R.color.zhifubao);
        // The shuanxi callback stops the spinner when the request succeeds; the delayed call below
        // stops it after 2000 ms in every case, so the spinner does not depend on the request
        // finishing.
        xiala.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuanxi();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xiala.setRefreshing(false);

                    }
                }, 2000);
            }
        });


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control delegates to the host activity's own back handling.
                mActivity.onBackPressed();
            }
        });
        my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jinr();
            }
        });
        return view;
    }

    /**
     * Opening the issue screen needs write access to external storage. Without it, only the
     * permission request is made, with the same code 1 as the menu, and the user must tap again
     * after granting.
     */
    private void jinr() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            activity.showf(activity.issueFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    //控件初始化
    private void initka(View view) {
        // Views are looked up by id on the freshly inflated layout, so this has to run before
        // onCreateView attaches any listener or adapter to them.
        xiala = (SwipeRefreshLayout) view.findViewById(R.id.swipe_ph);
        banner = (Banner) view.findViewById(R.id.phpo);
        shuirecycler = (RecyclerView) view.findViewById(R.id.shui_recycler);
        turecycler = (RecyclerView) view.findViewById(R.id.yu_recycler);
        pbut = (FloatingActionButton) view.findViewById(R.id.fab);
        layout = (LinearLayout) view.findViewById(R.id.linearlayout);
        img = (LinearLayout) view.findViewById(R.id.imageView_left_ph);
        my = (TextView) view.findViewById(R.id.my_tex);

        // list outlives the view, so a recreated view starts from an empty menu.
        list.clear();
        list.add(new mainFragment_class(R.mipmap.tuc1, "身边此刻"));
        list.add(new mainFragment_class(R.mipmap.tuc2, "排行榜单"));
        list.add(new mainFragment_class(R.mipmap.tuc3, "我的水手拍"));

    }

    /**
     * 加载
     */
    public void shuanxi() {
        // Requests the type 2 list with page_size 16 and no page parameter, and without the login
        // params that loadMore sends.
        String url = URLUtil.urlWithNoToken("ssp_list&type=2&page_size=16");
        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new ResultCallback<Unlock>() {

                    @Override
                    public void succeed(final Unlock response, int id) {

                        // A null result is an empty list.
                        if (response.result == null) response.result = new ArrayList<>();
                        // The length is read after the null substitution, so an empty or missing
                        // result gives zero loop passes and an empty grid.
                        int length = response.getResult().size();

                        // list1 and images are emptied before refilling so a refresh never appends
                        // to old data; page returns to 1 so the next loadMore asks for page 2.
                        list1.clear();
                        images.clear();
                        page = 1;//清空集合初始化页码

                        List<Unlock.ResultBean> data = response.getResult();
                        // Rewrites each item's time in place with FormatCurrentData.getTimeRange
                        // before display; only refreshed items get this conversion, while items
                        // appended by loadMore keep the time as received.
                        for (int i = 0; i < length; i++) {
                            Unlock.ResultBean item = response.getResult().get(i);
                            String time = item.getTime();//获取发帖时间
                            String timeRange = FormatCurrentData.getTimeRange(time);
                            item.setTime(timeRange);//替换时间为自己想要的
                        }
                        //判断数据是否为空
                        if (response.lbt != null) {
                            for (int i = 0; i < response.lbt.size(); i++) {
                                String imageUrl = "http://" + URLUtil.ip + "/smzj/public/upload/" + response.lbt.get(i).image;
                                images.add(imageUrl);
                            }

                        }

                        // The click position indexes response.lbt directly; it lines up with
                        // images because both come from the same lbt list in the same order. An
                        // empty url shows a toast instead of opening ParticularsActivity.
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                if (!TextUtils.isEmpty(response.lbt.get(position).url)) {
                                    Intent intent = new Intent(getContext(), ParticularsActivity.class);
                                    intent.putExtra("key", response.lbt.get(position).url);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(mActivity, "无效链接地址");
                                }
                            }

                        });

                        // Restarts the carousel on every successful refresh with a 5000 ms slide
                        // interval; onStop halts its autoplay.
                        banner.setImages(images).setDelayTime(5000).setImageLoader(new GlideImageLoader()).start();

                        // list1 now refers to the response's own list. The first load builds the
                        // grid adapter around it, and later loads hand it over with setNewData.
                        list1 = data;
                        if (adapter1 == null) {
                            initAdapter();
                        } else {
                            adapter1.setNewData(list1);
                        }
                        xiala.setRefreshing(false);
                    }


                });

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Requests the page after the stored one, with the login params from AccountManager. The
        // callback is given the current page and adapter1.
        String url = URLUtil.urlWithNoToken("ssp_list&type=2&page_size=16&page=" + (page + 1));
        OkHttpUtils.post().url(url).params(AccountManager.GetUserLogin(mActivity)).build()
                .execute(new LoadMoreCallback<Unlock>(mActivity, page, adapter1) {
                    @Override
                    public void onSuccess(Unlock response, int currentPage) {
                        // A null result skips the append and leaves page unchanged, but
                        // loadMoreComplete still runs so the adapter leaves its loading state.
                        if (response.getResult() != null) {
                            PhotographFragment.this.page = currentPage;
                            list1.addAll(response.getResult());
                            adapter1.notifyDataSetChanged();
                        }
                        adapter1.loadMoreComplete();
                    }
                });
    }

    /**
     * 水手拍adapter
     */
    static class PfAdapter extends BaseQuickAdapter<Unlock.ResultBean, BaseViewHolder> {
        /**
         * Kept for the FloatingText builder, which casts it to Activity; the grid passes mActivity
         * here.
         */
        Context mcontext;

        public PfAdapter(int layoutResId, @Nullable List<Unlock.ResultBean> data, Context context) {
            super(layoutResId, data);
            this.mcontext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Unlock.ResultBean item) {

            final TextView textView = helper.getView(R.id.text_like);
            // like_red for a post the user has liked (iscount "1"), like for any other.
            final Drawable drawableLeft = mContext.getResources().getDrawable("1".equals(item.iscount) ? R.drawable.like_red : R.drawable.like);
            // setCompoundDrawables draws a drawable only within its bounds, so each icon gets a 55
            // by 55 box first.
            drawableLeft.setBounds(0, 0, 55, 55);
            textView.setCompoundDrawables(drawableLeft, null, null, null);
            //控件数据操作
            helper.setText(R.id.text_site, item.getAddress())
                    .setText(R.id.text_time, item.getTime())
                    .setText(R.id.text_mes, item.getPlcount()).addOnClickListener(R.id.text_mes)//评论总数
//                在适配器的convert方法中使用辅助方法addOnClickListener()来为上面的itemChildClickListener添加需要处理点击事件的子控件,将它当作参数传进去。
                    .setText(R.id.text_like, item.getDzcount() + "")//点赞总数
                    .addOnClickListener(R.id.text_like)
                    .addOnClickListener(R.id.imageView_yu);

            // A tap sends add_like with iscount=1 when the item is not liked (null, empty or "0")
            // and iscount=0 when it is "1"; any other value sends nothing. The item and view
            // change only in onSuccess. For example, liking a post with dzcount 4 shows 5 with the
            // red icon and sets iscount to "1".
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "+1" text is built on every tap, but it floats from textView only after
                    // a like succeeds.
                    FloatingText translateFloatingText = new FloatingText.FloatingTextBuilder(((Activity) mcontext))
                            .textColor(Color.RED)
                            .textSize(50)
                            .textContent(
                                    "+1")
                            .build();
                    translateFloatingText.attach2Window();

                    // Both icons are sized before the request so that each callback can swap in
                    // the liked or unliked one directly.
                    final Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.like_red);
                    final Drawable drawableLeft1 = mContext.getResources().getDrawable(R.drawable.like);
                    drawableLeft.setBounds(0, 0, 55, 55);
                    drawableLeft1.setBounds(0, 0, 55, 55);

                    if (TextUtils.isEmpty(item.iscount) || item.iscount.equals("0")) {
                        Log.e(TAG, "onItemChildClick: 赞");
                        String url = URLUtil.urlWithNoToken("add_like&id=" + item.getId() + "&type=S&iscount=1");
                        OkHttpUtils.post().url(url).build()
                                .execute(new UpdateCallback<Update>(mContext) {
                                    @Override
                                    public void onUpdating() {
                                    }

                                    // This callback changes nothing, so the count, icon and
                                    // iscount stay as they were before the tap.
                                    @Override
                                    public void onUpdateFailed() {
                                    }

                                    @Override
                                    public void onSuccess(Update response) {
                                        translateFloatingText.startFloating(textView);
                                        textView.setCompoundDrawables(drawableLeft, null, null, null);
                                        item.setDzcount(item.getDzcount() + 1);
                                        textView.setText(item.getDzcount() + "");
                                        textView.setSelected(true);
                                        item.iscount = "1";
                                    }
                                });


                    } else if (!TextUtils.isEmpty(item.iscount) && item.iscount.equals("1")) {
                        Log.e(TAG, "onItemChildClick: 取消赞");
                        String url = URLUtil.urlWithNoToken("add_like&id=" + item.getId() + "&type=S&iscount=0");
                        OkHttpUtils.post().url(url).build()
                                .execute(new UpdateCallback<KongBean>(mContext) {
                                    @Override
                                    public void onUpdating() {
                                    }

                                    @Override
                                    public void onUpdateFailed() {
                                    }

                                    @Override
                                    public void onSuccess(KongBean response) {

                                        ToastUtils.show(mContext, "取消赞");
                                        textView.setCompoundDrawables(drawableLeft1, null, null, null);

                                        // Unliking subtracts one, for example 5 back to 4, and
                                        // sets iscount to "0" so the next tap sends a like.
                                        item.setDzcount(item.getDzcount() - 1);
                                        textView.setText(item.getDzcount() + "");
                                        textView.setSelected(false);
                                        item.iscount = "0";
                                    }
                                });

                    }
                }
            });
            //判断是否为视频，使用空字符串判断
            if ((!item.getVideo().equals("")) && (!(item.getImg()).equals(""))
                    && (item.getFile().equals(""))) {
                //是视频加载图片
                String imageUrl = "http://" + URLUtil.ip + "/smzj/public/upload/" + item.getImg();
                // This branch handles a video post: video and img are non-empty and file is empty.
                // The img cover loads with the start_video icon shown and the image count hidden.
                Glide.with(mContext).load(imageUrl)
                        .crossFade()
                        .placeholder(R.color.bottomNaviNormal)//加载中显示的图片
                        .error(R.color.bottomNaviNormal)//加载失败显示的图片
                        .into((ImageView) helper.getView(R.id.imageView_yu));
                helper.getView(R.id.start_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.geshu).setVisibility(View.GONE);

            } else if (!item.getFile().equals("") && item.getVideo().equals("")) {

                // file holds comma-separated names. The first one loads as the cover and the
                // number of parts shows in geshu, so "a.jpg,b.jpg,c.jpg" shows a.jpg and 3. Posts
                // matching neither branch leave imageView_yu, start_video and geshu as the
                // recycled row last set them.
                String[] strs = item.getFile().split(",");
                if (item.getFile() != null && !item.getFile().isEmpty()) {
                    //拼接第一张图片的链接地址
                    String imageUrl = "http://" + URLUtil.ip + "/smzj/public/upload/" + strs[0];
                    Glide.with(mContext).load(imageUrl)
                            .crossFade()
                            .placeholder(R.color.bottomNaviNormal)//加载中显示的图片
                            .error(R.color.bottomNaviNormal)//加载失败显示的图片
                            .into((ImageView) helper.getView(R.id.imageView_yu));
                    helper.setText(R.id.geshu, strs.length + "");
                    helper.getView(R.id.geshu).setVisibility(View.VISIBLE);
                    helper.getView(R.id.start_video).setVisibility(View.GONE);
                }
            }
        }
    }

    //启动适配器
    private void initAdapter() {

        // The grid has two columns and nested scrolling turned off. Reaching the end of turecycler
        // calls loadMore through the load-more listener registered below.
        adapter1 = new PfAdapter(R.layout.layout_photogaph_fragment, list1, mActivity);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 2);
        turecycler.setLayoutManager(layoutManager1);
        turecycler.setAdapter(adapter1);
        turecycler.setNestedScrollingEnabled(false);
        adapter1.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, turecycler);
        adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    // Only taps on the cover image are handled here. They open ParticularsActivity
                    // with the post id under "key", the same extra that the banner fills with a
                    // url.
                    case R.id.imageView_yu:
                        Intent intent = new Intent(getContext(), ParticularsActivity.class);
                        intent.putExtra("key", list1.get(position).getId());
                        startActivity(intent);

                        break;
                }
            }
        });

    }

    //弹出窗接收结果
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 serves both the menu and the floating button. Only grantResults[0] is checked, so
        // when three permissions were asked, the first alone decides whether the toast shows. A
        // grant opens nothing, and the user taps again to continue.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getActivity(), "如果不开启权限此功能将无法使用,请转到设置开启此权限",
                            Toast.LENGTH_LONG).show();
                }
        }
    }

    @Override
    public void onStop() {
        // Pairs with the start call in shuanxi so the carousel does not keep cycling while the
        // fragment is stopped.
        super.onStop();
        //暂停banner轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
