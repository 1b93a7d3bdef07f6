/*
 * Drives the home screen: a banner carousel, a grid of feature entries, a weather header with a
 * three-day popup, and a two-column list of nearby recommendations. onCreateView builds the grid
 * from initka(), starts the banner, weather and location requests, and binds the annotated views
 * last. The location listener stores each fix in latitude/Longitude and then calls tuijian(),
 * which queries recommendations by those coordinates. Pull-to-refresh reruns the banner and
 * recommendation requests. onResume and onHiddenChanged refresh the avatar button from the stored
 * token, and onResume also asks the server whether that token is still valid, offering a logout
 * dialog when it isn't.
 */
package com.brivaza.smzj.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Activity.BacisActivity;
import com.brivaza.smzj.Activity.BeautyActivity;
import com.brivaza.smzj.Activity.CommonActivity;
import com.brivaza.smzj.Activity.FriendsActivity;
import com.brivaza.smzj.Activity.JournalismActivity;
import com.brivaza.smzj.Activity.LoginActivity;
import com.brivaza.smzj.Activity.NearbyActivity;
import com.brivaza.smzj.Activity.OnlineActivity;
import com.brivaza.smzj.Activity.ParticularsActivity;
import com.brivaza.smzj.Activity.RuleActivity;
import com.brivaza.smzj.Activity.ServiceActivity;
import com.brivaza.smzj.Activity.WebViewActivity;
import com.brivaza.smzj.Activity.WorkActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.Base.Lunbotu;
import com.brivaza.smzj.Class.mainFragment_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.GlideImageLoader;
import com.brivaza.smzj.Utils.TextViewUtils;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.adapter.MainAdapter;
import com.brivaza.smzj.bean.BaseBean;
import com.brivaza.smzj.bean.KongBean;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.bean.Unlock;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.bean.WeatherInfo;
import com.brivaza.smzj.callback.MyCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.brivaza.smzj.callback.UpdateCallback;
import com.brivaza.smzj.ui.BatchActivity;
import com.brivaza.smzj.ui.TwoMainActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    Banner banner1;
    RecyclerView recyclerView;
    @BindView(R.id.city)
    TextView city;
    Button searchView;
    @BindView(R.id.tuijian)
    RecyclerView tuijian;
    @BindView(R.id.chakan_lin)
    LinearLayout chakanLin;
    @BindView(R.id.tianqi)
    TextView tianqi;
    @BindView(R.id.tubaio)
    TextView tubaio;
    @BindView(R.id.jiti)
    LinearLayout jiti;
    @BindView(R.id.layout_ph)
    LinearLayout layout;
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder1;
    /**
     * Views inside the weather popup; initViewme reassigns them each time tianqi() builds a popup,
     * so the forecast callback writes into the popup that is currently open.
     */
    TextView icon_weather1, icon_weather2, icon_weather3, tv_weather1, tv_weather2, tv_weather3, tv_temp1, tv_temp2, tv_temp3, tv_fbtime;
    /**
     * Backing list of the feature grid, filled by initka() and shared with MfAdapter; an entry's
     * index in this list is the position tiaozhuang() switches on.
     */
    List<mainFragment_class> list = new ArrayList<>();
    ImageView img;//头像更改
    /**
     * Both coordinates stay 0.0 until the first successful fix; tuijian() sends them as they are
     * and uses "both still zero" to decide whether to keep location running.
     */
    double latitude;//坐标
    double Longitude;//坐标
    MainAdapter adapter1;
    /**
     * Full banner image URLs, cleared and rebuilt by each lunbo() response before the carousel
     * restarts.
     */
    List<String> images = new ArrayList<>();
    /**
     * Items shown in the recommendation list; replaced by each tuijian() response and changed in
     * place when a like or unlike succeeds.
     */
    List<Unlock.ResultBean> data = new ArrayList<>();
    MfAdapter mfAdapter;
    /**
     * Weather endpoint, set by weather() during onCreateView and reused by tianqi() for the
     * popup's own request, so weather() has to run before the popup can be opened.
     */
    String url;

    /**
     * 高德地图定位初始化
     */
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only error code 0 counts as a fix; any other code is logged and leaves the stored
            // coordinates, the city label and the list untouched.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();//纬度
                    Longitude = aMapLocation.getLongitude();//经度
                    city.setText(aMapLocation.getCity());
                    // Each successful fix reloads the recommendations with the new coordinates.
                    tuijian();
                } else {
                    //定位失败:
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both point to the host activity. They are set first because initka() and checkPermissions()
        // read them.
        mContext = getActivity();
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_mian, container, false);
        banner1 = view.findViewById(R.id.bannertwo);
        recyclerView = view.findViewById(R.id.recy);
        searchView = view.findViewById(R.id.main_shou);
        img = view.findViewById(R.id.img_neibu);
        swipeRefreshLayout = view.findViewById(R.id.swipe_ly);
        initka();
        // The permission request does not wait for the user's answer; location is still started
        // further down whatever the outcome.
        checkPermissions();
        lunbo();
        swipeRefreshLayout.setColorSchemeResources(R.color.zhifubao);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the banner and recommendations but not the weather header or the
                // feature grid.
                lunbo();
                tuijian();
                // The spinner is cleared after a fixed 2000 ms whether or not the requests have
                // answered; tuijian()'s success callback may clear it sooner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TwoMainActivity.class);
                startActivity(intent);
            }
        });
        // spanCount is chosen by initka(), so initka() must run first. With the "内部办公"
        // entry there are 9 items in 3 columns (3x3); without it there are 8 items in 4 columns
        // (2x4).
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        // The adapter is given the same list instance that initka() filled, so the entries added
        // there are exactly what the grid shows.
        mfAdapter = new MfAdapter(R.layout.layout_main_fragment, list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mfAdapter);
        // The adapter position goes straight to tiaozhuang(), whose numbers follow initka()'s
        // insertion order.
        mfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tiaozhuang(position);
            }
        });

        // Besides filling the header, weather() stores the endpoint in url, which the forecast
        // popup reuses.
        weather();
        /**
         * 高德地图定位初始化
         */
        //初始化定位
        mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        mLocationOption.setOnceLocation(true);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Collects only the permissions not yet granted among the three checked below and requests
     * them together with request code 1; when all are granted nothing is requested.
     */
    public void checkPermissions() {//权限
        //获取权限(定位、电话状态和存储)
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
            String[] permissions = permissionlist.toArray(new String[permissionlist.size()]);
            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
        }
    }

    /**
     * Sends the stored login parameters from AccountManager to the check_token endpoint; any
     * success value other than 1 opens the offline dialog with the server's message. onResume
     * calls this only when a token is stored.
     */
    public void yanz() {//判断是否登录
        String url = URLUtil.urlWithNoToken("check_token");
        OkHttpUtils.get().url(url).params(AccountManager.GetUserLogin(mActivity)).build().execute(new ResultCallback<BaseBean>() {
            @Override
            public void onResponse(BaseBean response, int i) {
                if (response.success != 1) {
                    offlineDialog(response.msg);
                }
            }

            @Override
            public void succeed(BaseBean response, int id) {

            }
        });
    }

    /**
     * Chooses the avatar icon and its click target by whether a token string is stored: with one
     * it opens the profile screen, without one it opens login and finishes the host activity. It
     * reruns from onResume and onHiddenChanged so a login or logout done elsewhere shows when this
     * screen returns.
     */
    private void token() {//头像图片更换
        if (UtilPreferences.getString(mActivity, "token") != null) {
            img.setImageResource(R.mipmap.yes);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, BacisActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            img.setImageResource(R.mipmap.no);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    mActivity.finish();//关闭Activity
                }
            });
        }
    }

    /**
     * Both buttons remove the stored token and only the confirm button opens the login screen;
     * neither one changes the avatar, which token() updates on the next resume or show.
     */
    private void offlineDialog(String txt) {
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setIcon(R.mipmap.icon)
                .setTitle("下线通知")
                .setMessage(txt)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //清除key
                        UtilPreferences.removeKey(mContext, "token");
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //清除key
                        UtilPreferences.removeKey(mContext, "token");
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Requests a page of nearby recommendations (page_size=6) for the current coordinates,
     * reformats each item's time, replaces data with the result and rebuilds the list's adapter
     * and click handling. Before the first fix it is called only from pull-to-refresh and sends
     * 0.0 for both coordinates.
     */
    private void tuijian() {
        // The doubles are appended in Java's default text form, e.g. 30.25 and 120.16 give
        // latitude=30.25&longitude=120.16.
        String url = URLUtil.urlWithNoToken("ssp_fj&page_size=6&latitude=" + latitude + "&longitude=" + Longitude);
        OkHttpUtils.get().url(url).build().execute(new ResultCallback<Unlock>() {

            @Override
            public void succeed(Unlock response, int id) {
                // A null result is an empty list.
                if (response.result == null) response.result = new ArrayList<>();
                int length = response.getResult().size();
                //重置最新消息
                data.clear();
                for (int i = 0; i < length; i++) {
                    Unlock.ResultBean item = response.getResult().get(i);
                    // The raw time is overwritten with its display form, so after this line the
                    // item no longer holds the server's original value.
                    item.setTime(FormatCurrentData.getTimeRange(item.getTime()));
                    data.add(item);
                }
                if (data != null) {
                    // A new adapter and layout manager are made on every response, replacing the
                    // previous ones, so the child-click listener is registered again each time.
                    adapter1 = new MainAdapter(R.layout.layout_main, data);
                    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
                    tuijian.setAdapter(adapter1);
                    tuijian.setLayoutManager(layoutManager);
                    // With nested scrolling off, this list moves with the surrounding scroll
                    // container instead of scrolling on its own.
                    tuijian.setNestedScrollingEnabled(false);
                    adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.white://点赞
                                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.red_like);
                                    Drawable drawableLeft1 = getResources().getDrawable(R.mipmap.white);
                                    //设置大小
                                    drawableLeft.setBounds(0, 0, 68, 68);
                                    drawableLeft1.setBounds(0, 0, 68, 68);
                                    // The like state is the string iscount: empty or "0" means not
                                    // liked and sends iscount=1, "1" means liked and sends
                                    // iscount=0, and any other value matches neither branch.
                                    if (TextUtils.isEmpty(data.get(position).iscount) || data.get(position).iscount.equals("0")) {
                                        //点赞
                                        Log.e(TAG, "onItemChildClick: 赞");
                                        String url = URLUtil.urlWithNoToken("add_like&id=" + data.get(position).getId() + "&type=S&iscount=1");
                                        OkHttpUtils.post().url(url).build().execute(new UpdateCallback<Update>(mActivity) {
                                            @Override
                                            public void onUpdating() {
                                            }

                                            @Override
                                            public void onUpdateFailed() {
                                            }

                                            @Override
                                            public void onSuccess(Update response) {
                                                // The view handed to the child-click listener is the
                                                // clicked TextView itself, and findViewById also
                                                // matches a view's own id, so this returns that same
                                                // view.
                                                TextView textView = view.findViewById(R.id.white);
                                                textView.setCompoundDrawables(drawableLeft, null, null, null);
                                                // Count and state change only once the server
                                                // answers with success, e.g. a count of 4 becomes 5
                                                // and the label shows "5"; onUpdateFailed does
                                                // nothing, so a failed request leaves both as they
                                                // were.
                                                data.get(position).setDzcount(data.get(position).getDzcount() + 1);
                                                textView.setText(data.get(position).getDzcount() + "");
                                                textView.setSelected(true);
                                                data.get(position).iscount = "1";
                                            }
                                        });
                                    } else if (!TextUtils.isEmpty(data.get(position).iscount) && data.get(position).iscount.equals("1")) {
                                        //取消点赞
                                        Log.e(TAG, "onItemChildClick: 取消赞");
                                        String url = URLUtil.urlWithNoToken("add_like&id=" + data.get(position).getId() + "&type=S&iscount=0");
                                        OkHttpUtils.post().url(url).build().execute(new UpdateCallback<KongBean>(mActivity) {
                                            @Override
                                            public void onUpdating() {
                                            }

                                            @Override
                                            public void onUpdateFailed() {
                                            }

                                            @Override
                                            public void onSuccess(KongBean response) {
                                                TextView textView = view.findViewById(R.id.white);
                                                ToastUtils.show(mActivity, "取消赞");
                                                textView.setCompoundDrawables(drawableLeft1, null, null, null);
                                                // Mirror of the like branch: a count of 5 becomes 4,
                                                // the white icon returns and iscount goes back to
                                                // "0".
                                                data.get(position).setDzcount(data.get(position).getDzcount() - 1);
                                                textView.setText(data.get(position).getDzcount() + "");
                                                textView.setSelected(false);
                                                data.get(position).iscount = "0";
                                            }
                                        });
                                    }
                                    break;
                                case R.id.tuijian_img:
                                    //跳到详情页
                                    Intent intent = new Intent(getContext(), ParticularsActivity.class);
                                    // The id comes from the response rather than from data; both
                                    // hold the same items in the same order once this response has
                                    // been copied.
                                    intent.putExtra("key", response.getResult().get(position).getId());
                                    startActivity(intent);
                                    break;

                            }
                        }
                    });
                }
                // Stops the pull-to-refresh spinner as soon as the list has been rebuilt.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Runs right after the recommendation request is queued, not when it finishes. The first
        // fix therefore ends location updates, and later refreshes reuse the stored coordinates; a
        // refresh before the first fix leaves location running.
        if (latitude != 0 || Longitude != 0) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Shows a three-day forecast in a focused popup placed over layout, dims the host window to
     * 0.4 alpha while it is open and restores 1 on dismiss, then fills the popup from a fresh
     * request to the stored weather url.
     */
    private void tianqi() {

        //屏幕宽度的3/4、高度的1/3
        WindowManager manager = mActivity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // For example, on a 1080x1920 screen the popup is 810 pixels wide and (int)(1920*0.33) =
        // 633 pixels tall.
        width = (int) (width * 0.75);
        height = (int) (height * 0.33);
        //获得PopupWindow布局
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_weather, null);
        // Popup views are looked up before the request is sent, so the callback fills this popup's
        // TextViews.
        initViewme(view);
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = (float) (0.4);
        getActivity().getWindow().setAttributes(lp);
        //新建一个PopupWindow
        PopupWindow popupWindow = new PopupWindow(view, width, height, true);
        //实现popupWindow的点击外部开灯，及屏幕反馈过来值
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background is what lets outside touches dismiss the popup on older Android
        // versions, so the transparent drawable is set even though nothing is drawn.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //在layout上弹出
        popupWindow.showAtLocation(layout, Gravity.LEFT | Gravity.CENTER_VERTICAL, layout.getWidth() / 2 - width / 2,
                layout.getHeight() / 2 - height / 2);
        //popupWindow 关闭事件，关闭时要调节灯光亮度变为原来的效果
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        OkHttpUtils.post().url(url).build().execute(new MyCallback<WeatherInfo>(mContext) {
            @Override
            public void onSuccess(WeatherInfo response) {

                // Indexes 0, 1 and 2 are read, so the response needs at least three days; each day
                // fills one column in order.
                tv_fbtime.setText(response.result.get(0).TIME + "发布");

                // WeatherImgParse turns the condition code into text that is shown as the icon,
                // which is why the icon views are TextViews.
                String tubiao = TextViewUtils.WeatherImgParse(response.result.get(0).CONDCODED);
                icon_weather1.setText(tubiao);
                tv_temp1.setText(response.result.get(0).TMPMAX + "/" + response.result.get(0).TMPMIN + "℃");
                tv_weather1.setText(response.result.get(0).CONDTXTD);

                String tubiao1 = TextViewUtils.WeatherImgParse(response.result.get(1).CONDCODED);
                icon_weather2.setText(tubiao1);
                tv_temp2.setText(response.result.get(1).TMPMAX + "/" + response.result.get(1).TMPMIN + "℃");
                tv_weather2.setText(response.result.get(1).CONDTXTD);

                String tubiao2 = TextViewUtils.WeatherImgParse(response.result.get(2).CONDCODED);
                icon_weather3.setText(tubiao2);
                tv_temp3.setText(response.result.get(2).TMPMAX + "/" + response.result.get(2).TMPMIN + "℃");
                tv_weather3.setText(response.result.get(2).CONDTXTD);
            }
        });
    }

    /**
     * Looks up the popup's views by id inside the given popup view, not inside the fragment's
     * layout.
     */
    private void initViewme(View view) {
        tv_fbtime = (TextView) view.findViewById(R.id.tv_fbtime);
        icon_weather1 = (TextView) view.findViewById(R.id.iocn1);
        icon_weather2 = (TextView) view.findViewById(R.id.icon_weather2);
        icon_weather3 = (TextView) view.findViewById(R.id.icon_weather3);
        tv_temp1 = (TextView) view.findViewById(R.id.tv_temp1);
        tv_temp2 = (TextView) view.findViewById(R.id.tv_temp2);
        tv_temp3 = (TextView) view.findViewById(R.id.tv_temp3);
        tv_weather3 = (TextView) view.findViewById(R.id.tv_weather3);
        tv_weather2 = (TextView) view.findViewById(R.id.tv_weather2);
        tv_weather1 = (TextView) view.findViewById(R.id.tv_weather1);
    }

    /**
     * Loads the banner list, builds each image URL and restarts the carousel with a 5000 ms
     * interval. The click listener reads the same response, so banner index i refers to result
     * index i.
     */
    private void lunbo() {
        String url = URLUtil.urlWithNoToken("index_lbt");
        OkHttpUtils.get().url(url).build().execute(new ResultCallback<ResultData<Lunbotu>>() {
            @Override
            public void succeed(final ResultData<Lunbotu> response, int id) {
                images.clear();
                for (int i = 0; i < response.getResult().size(); i++) {
                    // The image file name is appended to the fixed upload path on the host held in
                    // URLUtil.ip.
                    String url = "http://" + URLUtil.ip + "/smzj/public/upload/" + response.getResult().get(i).image;
                    images.add(url);
                }
                banner1.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {
                        // Entries without a url show a toast instead of opening the web view;
                        // category_id and location are passed along as key2 and key3.
                        if (!TextUtils.isEmpty(response.getResult().get(i).url)) {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("key", response.getResult().get(i).url);
                            intent.putExtra("key2", response.getResult().get(i).category_id);
                            intent.putExtra("key3", response.getResult().get(i).location);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(mActivity, "无效链接地址");
                        }
                    }
                });
                banner1.setImages(images).setDelayTime(5000).setImageLoader(new GlideImageLoader()).start();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    private void initAdapter(String id) {
    }

    /**
     * Maps a grid position to its screen in initka()'s order, from 0 for 水美印象 through 7 for 在线咨询,
     * with 8 for 内部办公. Each position is tested by its own if, and exactly one matches any position
     * from 0 to 8.
     */
    private void tiaozhuang(int position) {
        if (position == 0) {
            Intent intent = new Intent(getContext(), BeautyActivity.class);
            startActivity(intent);
        }
        //“水”手拍
        if (position == 1) {
            Intent intent = new Intent(getContext(), FriendsActivity.class);
            startActivity(intent);
        }
        //新闻动态
        if (position == 2) {
            Intent intent = new Intent(getContext(), JournalismActivity.class);
            startActivity(intent);
        }
        //水利法规
        if (position == 4) {
            Intent intent = new Intent(getContext(), RuleActivity.class);
            startActivity(intent);
        }
        //公众参与
        if (position == 5) {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            startActivity(intent);
        }
        //行政审批
        if (position == 6) {
            Intent intent = new Intent();
            // Opens the start activity of that package when it is installed, otherwise falls back
            // to BatchActivity inside this app.
            if (hasApplication(mActivity, "com.epoint.wssb.zj")) {
                ComponentName componentName = new ComponentName("com.epoint.wssb.zj", "com.epoint.wssb.actys.MSBInitActivity");
                intent.setComponent(componentName);
                startActivity(intent);
            } else {
                intent.setClass(mActivity, BatchActivity.class);
                startActivity(intent);
            }
        }
        //在线咨询
        if (position == 7) {
            Intent intent = new Intent(getContext(), OnlineActivity.class);
            startActivity(intent);
        }
        //河长动态
        if (position == 3) {
            Intent intent = new Intent(getContext(), ServiceActivity.class);
            startActivity(intent);
        }
        //内部办公
        if (position == 8) {
            // Position 8 exists only when initka() saw a bm_id, yet login and bm_id are checked
            // again here because either may have changed since the grid was built.
            if (UtilPreferences.getString(mActivity, "token") != null) {
                if (!TextUtils.isEmpty(UtilPreferences.getString(mActivity, "bm_id"))) {
                    Intent intent = new Intent(getContext(), WorkActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(mActivity, "您不是内部人员");
                }
            } else {
                ToastUtils.show(mActivity, "请选登录");
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // token() runs on every resume; the server check runs only with a stored token, so a user
        // who is not logged in never sees the offline dialog.
        token();
        if (UtilPreferences.getString(mActivity, "token") != null) {
            yanz();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fetches the weather list, shows today's condition text and its icon in the header, and keeps
     * the endpoint in url for the forecast popup.
     */
    private void weather() {
        StringBuilder tempRange = new StringBuilder();
        url = URLUtil.urlWithNoToken("weather_list");
        OkHttpUtils.post().url(url).build().execute(new MyCallback<WeatherInfo>(mContext) {
            @Override
            public void onSuccess(WeatherInfo response) {
                if (response != null){
                    // tempRange gets the day's range, for example "12-20℃".
                    tempRange.append(response.result.get(0).TMPMIN + "-");
                    tempRange.append(response.result.get(0).TMPMAX + "℃");
                    String tubiao1 = TextViewUtils.WeatherImgParse(response.result.get(0).CONDCODED);
                    // Only entry 0 (today) is read here; the other days are shown only in the
                    // popup.
                    tianqi.setText(response.result.get(0).CONDTXTD);
                    tubaio.setText(tubiao1);
                }
            }
        });
    }

    /**
     * Bound by ButterKnife: the nearby row opens NearbyActivity and the weather block opens the
     * forecast popup.
     */
    @OnClick({R.id.chakan_lin, R.id.jiti})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chakan_lin:
                Intent it = new Intent(mActivity, NearbyActivity.class);
                startActivity(it);
                break;
            case R.id.jiti:
                tianqi();
                break;
        }
    }

    /**
     * Written only by initka() and read once, when onCreateView builds the grid's layout manager.
     */
    int spanCount;

    /**
     * Showing or hiding this fragment among its siblings does not call onResume, so the avatar is
     * refreshed here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        token();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Scans every package returned by getInstalledPackages and compares names ignoring case,
     * stopping at the first match; it returns false when none matches.
     */
    public boolean hasApplication(Context context, String packageName) {
        boolean flag = false;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> listPackageInfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < listPackageInfo.size(); i++) {
            if (listPackageInfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Adds the eight public entries in the fixed order tiaozhuang() depends on, adds the
     * internal-office entry as the ninth only when a bm_id is stored, and sets spanCount to match.
     */
    private void initka() {
        // list outlives the view, so a recreated view starts from an empty grid.
        list.clear();
        list.add(new mainFragment_class(R.mipmap.shanshuirhua, "水美印象"));
        list.add(new mainFragment_class(R.mipmap.shuishoupai, "“水”手拍"));
        list.add(new mainFragment_class(R.mipmap.xiwen, "新闻动态"));
        list.add(new mainFragment_class(R.mipmap.icon8, "河长动态"));
        list.add(new mainFragment_class(R.mipmap.fagui, "水利法规"));
        list.add(new mainFragment_class(R.mipmap.gongtongshouh, "公众参与"));
        list.add(new mainFragment_class(R.mipmap.icon9, "行政审批"));
        list.add(new mainFragment_class(R.mipmap.icon10, "在线咨询"));
        if (!TextUtils.isEmpty(UtilPreferences.getString(mActivity, "bm_id"))) {
            list.add(new mainFragment_class(R.mipmap.neibu, "内部办公"));
            spanCount = 3;
        } else {
            spanCount = 4;
        }
    }

    /**
     * Binds each grid entry's label and icon from mainFragment_class.
     */
    static class MfAdapter extends BaseQuickAdapter<mainFragment_class, BaseViewHolder> {

        public MfAdapter(int layoutResId, @Nullable List<mainFragment_class> data) {
            super(layoutResId, data);
        }

        /**
         * Called by BaseQuickAdapter for each row it binds; item.getImg() is the drawable resource
         * id that initka() passed in.
         */
        @Override
        protected void convert(BaseViewHolder helper, mainFragment_class item) {
            helper.setText(R.id.zutxt, item.getTxt());
            helper.setImageResource(R.id.imageView_zu, item.getImg());
        }
    }
}
