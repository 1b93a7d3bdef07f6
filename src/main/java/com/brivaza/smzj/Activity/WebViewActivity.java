/*
 * Shows one article in a WebView, together with a map of the article's place, a comment list and a
 * comment box, and can hand walking directions to an installed Baidu or AMap app. onCreate reads
 * the article id, the category and an optional "longitude,latitude" string from the Intent. It
 * centres the map and drops a marker through location(), reverse-geocodes the same point into the
 * address label, loads comments through okhttp() and then loads the article URL. A one-shot
 * location fix fills the latitude, Longitude and name fields, which showPopwindow later uses as
 * the route start. The comment list, its adapter and the str timestamp are fields shared by the
 * network callbacks, fabiao and init().
 */
package com.brivaza.smzj.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Class.Web_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.GPSUtil;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.adapter.WebAdapter;
import com.brivaza.smzj.bean.KongBean;
import com.brivaza.smzj.bean.LocationUtils;
import com.brivaza.smzj.bean.WebBean;
import com.brivaza.smzj.callback.ResultCallback;
import com.brivaza.smzj.callback.UpdateCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//WebView
public class WebViewActivity extends AppCompatActivity implements GeocodeSearch.OnGeocodeSearchListener {
    WebView webView;//网络视图控制器
    ProgressBar bar;

    /**
     * Package names that checkMapAppsIsExist looks up before the matching route Intent is started;
     * the AMap name is also set as the explicit target of its Intent.
     */
    private static final String GAODE_PKG = "com.autonavi.minimap";
    private static final String BAIDU_PKG = "com.baidu.BaiduMap";
    private static final String GAODE_HEAD = "androidamap://route?sourceApplication=水美镇江";
    private static final String GAODE_SLAT = "&slat=";
    private static final String GAODE_SLON = "&slon=";
    private static final String GAODE_SNAME = "&sname=";
    private static final String GAODE_DLAT = "&dlat=";
    private static final String GAODE_DLON = "&dlon=";
    private static final String GAODE_DNAME = "&dname=";
    private static final String GAODE_MODE = "&dev=0&t=2";

    private static final String BAIDU_HEAD = "baidumap://map/direction?region=0";
    private static final String BAIDU_ORIGIN = "&origin=";
    private static final String BAIDU_DESTINATION = "&destination=";
    private static final String BAIDU_MODE = "&mode=walking";

    /**
     * Route end points, rebuilt each time the popup opens: mStart from the last location fix, mEnd
     * from location or the default point.
     */
    private LocationUtils mStart;
    private LocationUtils mEnd;

    TextView tv;
    ImageView img;
    /**
     * Area-of-interest name from the last successful fix; it is null until a fix arrives and is
     * sent as the route's start name.
     */
    String name;

    //地理名词解析
    GeocodeSearch geocoderSearch;

    //地图控制器
    AMap aMap;
    //地图视图控制器
    MapView mapView;
    //当前点击溪流或者海湖闸
    String id;
    //溪流和海湖闸的经纬度
    String location;
    //地图
    private CameraUpdate mUpdata;
    private UiSettings mUiSettings;
    /**
     * Result of splitting location on commas; wherever it is parsed, index 0 is read as longitude
     * and index 1 as latitude.
     */
    String[] weizi;
    /**
     * Written only by mLocationListener on a successful fix; both stay 0.0 until then.
     */
    double latitude;
    double Longitude;

    EditText editText;

    String str;
    private PoiResult poiResult;
    private PoiSearch poiSearch;

    //输入法管理
    InputMethodManager imm;
    //发表按钮
    Button button;
    LinearLayout layout;

    //recyclerView
    RecyclerView recyclerView;
    /**
     * Created in onCreate and shared by reference with WebAdapter; a posted comment is inserted at
     * index 0 and fetched comments are appended.
     */
    List<Web_class> list;
    WebAdapter adapter;

    //高德地图
    AMapLocationClient mLocationClient = null;
    //初始化定位参数
    AMapLocationClientOption mLocationOption = null;

    /**
     * Replaced by the "key2" extra in onCreate; its value picks the header title and decides
     * whether the comment bar is shown.
     */
    String categoryid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        bar = (ProgressBar) findViewById(R.id.bar_web);
        mapView = (MapView) findViewById(R.id.map);
        layout = (LinearLayout) findViewById(R.id.lin_web);
        recyclerView = (RecyclerView) findViewById(R.id.recy_we);
        editText = (EditText) findViewById(R.id.editText_web);
        button = (Button) findViewById(R.id.pinglunbut);
        img = (ImageView) findViewById(R.id.img_location);
        tv = (TextView) findViewById(R.id.location);
        //必须要写
        mapView.onCreate(savedInstanceState);
        //集合
        list = new ArrayList<>();

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Set before the option is handed to the client, so one fix is asked for.
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

        //发表按钮
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabiao();
            }
        });


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加高德或百度
                showPopwindow();
            }
        });


        //获取传入数据
        Intent intent = getIntent();
        // Extras: key is the article id used in the page and comment URLs, key2 is the category
        // id, and key3 is the optional place as "longitude,latitude".
        id = intent.getStringExtra("key");//id
        categoryid = intent.getStringExtra("key2");//类型
        location = intent.getStringExtra("key3");

        // Only sets up the map; it handles a null or empty place itself by using the default
        // point.
        location();

        //地名转换
        if (location != null) {
            // Example: "119.44412,32.20779" gives lng 119.44412 and lat 32.20779. An empty string
            // throws NumberFormatException and a value without a comma throws
            // ArrayIndexOutOfBoundsException; both are caught, so the label keeps its layout text.
            weizi = location.split(",");
            try {
                double lng = Double.parseDouble(weizi[0]);
                double lat = Double.parseDouble(weizi[1]);
                //位置转换经纬度转化地名
                geocoderSearch = new GeocodeSearch(this);
                Log.d("hello", lng + "+++" + lat);
                LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
                geocoderSearch.setOnGeocodeSearchListener(this);
                // Reverse-geocodes within a 200-metre radius in AMap coordinates; the answer
                // arrives later in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            tv.setText("镇江水利局");
        }
        // Comment loading starts before the page load; see okhttp for how the adapter comes into
        // being.
        okhttp();


        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client set here is replaced by the one set further down; either way, links followed
        // in the page stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());

        String url = "http://" + URLUtil.ip + "/smzj/public/portal/article/index/id/" + id +".html";
        //加载数据
        webView.loadUrl(url);

        //头部
        final Header_bar headerBar = new Header_bar(getWindow().getDecorView());
        //设置头部中间内容
        if (categoryid.equals("8")) {//生态河湖
            // Category ids 2 to 5 and 7 to 11 have titles; any other id, such as 6, leaves the
            // header's own text.
            headerBar.text_center.setText("生态河湖");
        } else if (categoryid.equals("2")) {//水利动态
            headerBar.text_center.setText("水利动态");
        }        else if (categoryid.equals("3")) {//通知公告
            headerBar.text_center.setText("通知公告");
        }        else if (categoryid.equals("4")) {//水事信息
            headerBar.text_center.setText("水事信息");
        }        else if (categoryid.equals("5")) {//党建之窗
            headerBar.text_center.setText("党建之窗");
        }        else if (categoryid.equals("7")) {//水利工程
            headerBar.text_center.setText("水利工程");
        }        else if (categoryid.equals("9")) {//水美乡村
            headerBar.text_center.setText("水美乡村");
        }        else if (categoryid.equals("10")) {//水利文化
            headerBar.text_center.setText("水利文化");
        }        else if (categoryid.equals("11")) {//水利法规
            headerBar.text_center.setText("水利法规");
        }

        //返回按钮点击监听事件
        headerBar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //监听网页加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //newProgress 当前加载进度

                headerBar.text_right.setText(newProgress + "%");

                // The header shows the progress as text, such as "45%". From 90 onward the page
                // counts as loaded: the percentage is hidden and, for categories 7 to 10, the
                // comment bar is shown.
                if (newProgress >= 90) {//加载完成
                    if (categoryid != null) {
                        if (categoryid.equals("7") || categoryid.equals("8") || categoryid.equals("9") || categoryid.equals("10")) {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                    headerBar.text_right.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Replaces the plain client set above; its onPageFinished does nothing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成事件监听

            }
        });


    }

    //导航框
    private void showPopwindow() {
        //获取根部局
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        //弹出菜单布局
        View popView = View.inflate(this, R.layout.camera_pop_menu, null);
        //按钮
        RelativeLayout btnCamera = (RelativeLayout) popView.findViewById(R.id.btn_camera_pop_camera);
        RelativeLayout btnAlbum = (RelativeLayout) popView.findViewById(R.id.btn_camera_pop_album);
        RelativeLayout btnCancel = (RelativeLayout) popView.findViewById(R.id.btn_camera_pop_cancel);

        // The popup is given the full screen size; the translucent background set below dims the
        // page behind the menu, which shows at the bottom.
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        //设置动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        //设置弹出框为焦点
        popWindow.setFocusable(true);
        //设置其他地方是设置为不可点击
        popWindow.setOutsideTouchable(false);
        //位置经纬度传值
        //起点
        mStart = new LocationUtils(Longitude, latitude, name);
        // With no place, the end falls back to the same default point that location() centres on,
        // passed longitude first as everywhere else.
        if (location == null || location.equals("")) {
            mEnd = new LocationUtils(119.44412, 32.20779, "终点");
        } else {
            // If parsing fails, mEnd keeps its old value, which is null if no earlier opening
            // built it; the click handler then shows the 未上传经纬度 toast instead of starting a route.
            weizi = location.split(",");
            try {
                double lng = Double.parseDouble(weizi[0]);
                double lat = Double.parseDouble(weizi[1]);
                //终点
                mEnd = new LocationUtils(lng, lat, "终点");
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            }
        }

        //监听
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //停止定位
                mLocationClient.stopLocation();
                // One listener serves all three rows, told apart by view id; whichever row is
                // tapped, the popup is dismissed after the switch.
                switch (view.getId()) {
                    case R.id.btn_camera_pop_camera://百度
                        if (checkMapAppsIsExist(WebViewActivity.this, BAIDU_PKG)) {
                            if (mEnd != null) {
                                Intent intent = new Intent();
                                //Gcj ---- Bd
                                double[] s = GPSUtil.gcj02_To_Bd09(mStart.getLatitude(), mStart.getLongitude());
                                // Both points go through GPSUtil.gcj02_To_Bd09, and each returned
                                // pair is written into the Baidu URI in array order, s[0],s[1] and
                                // e[0],e[1].
                                double[] e = GPSUtil.gcj02_To_Bd09(mEnd.getLatitude(), mEnd.getLongitude());
                                intent.setData(Uri.parse(BAIDU_HEAD
                                        + BAIDU_ORIGIN + s[0] + "," + s[1]
                                        + BAIDU_DESTINATION + e[0] + "," + e[1]
                                        + BAIDU_MODE));
                                startActivity(intent);
                            } else {
                                ToastUtils.show(WebViewActivity.this, "未上传经纬度");
                            }
                        } else {
                            Toast.makeText(WebViewActivity.this, "百度地图未安装", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.btn_camera_pop_album://高德
                        if (checkMapAppsIsExist(WebViewActivity.this, GAODE_PKG)) {
                            if (mEnd != null) {
                                Intent intent = new Intent();
                                // The AMap Intent is explicit (VIEW action, DEFAULT category, AMap
                                // package), so only that app is asked to handle the route URI.
                                intent.setAction("android.intent.action.VIEW");
                                intent.setPackage(GAODE_PKG);

                                intent.addCategory("android.intent.category.DEFAULT");

                                // Start and end are written as plain lat/lon numbers, with no
                                // conversion, and the start name is the last fix's area name.
                                intent.setData(Uri.parse(GAODE_HEAD
                                        + GAODE_SLAT + mStart.getLatitude()
                                        + GAODE_SLON + mStart.getLongitude()
                                        + GAODE_SNAME + mStart.getName()
                                        + GAODE_DLAT + mEnd.getLatitude()
                                        + GAODE_DLON + mEnd.getLongitude()
                                        + GAODE_DNAME + mEnd.getName()
                                        + GAODE_MODE));
                                startActivity(intent);
                            } else {
                                ToastUtils.show(WebViewActivity.this, "未上传经纬度");
                            }
                        } else {
                            Toast.makeText(WebViewActivity.this, "高德地图未安装", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.btn_camera_pop_cancel://取消
                        break;
                }
                // Runs for every row, cancel included.
                popWindow.dismiss();
                mLocationClient.stopLocation();
            }

        };

        //监听事件
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);

        //设置背景透明度
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 0x30000000 is black at alpha 0x30, which is 48 of 255 or about 19 percent opaque.
        popWindow.setBackgroundDrawable(dw);
        //在底部显示popWindow
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    //发表
    private void fabiao() {
        // The progress bar is hidden again by the upload callbacks below.
        bar.setVisibility(View.VISIBLE);
        //输入的用户名
        String person = AccountManager.getUserName(this);
        // Any stored token counts as logged in, and the stored "id" is used; otherwise the comment
        // is posted with user id "0".
        String userid = null;
        //   判断是否登录
        if (UtilPreferences.getString(this, "token") != null) {
            userid = UtilPreferences.getString(this, "id");//用户id
        } else {
            userid = "0";
        }

        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        //设置系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());
        // The posting time is kept in the str field so that the success callback can show it on
        // the new entry; FormatCurrentData.getTimeRange reshapes the formatted string, as it does
        // for fetched comments.
        str = formatter.format(curDate);
        str = FormatCurrentData.getTimeRange(str);
        //输入的评论内容
        String txt = editText.getText().toString().trim();
        // Text that is empty after trimming is not sent.
        if (!txt.equals("")) {
            // Only the user name and the content pass through Uri.encode; id, category and user id
            // are concatenated as they are.
            String url = URLUtil.urlWithNoToken("add_comment&id=" + id + "&type=" + categoryid + "&person=" + Uri.encode(person) + "&content=" + Uri.encode(txt) + "&userid=" + userid);
            //上传
            OkHttpUtils.post().url(url).params(AccountManager.GetUserLogin(this)).build().execute(new UpdateCallback<KongBean>(WebViewActivity.this) {
                @Override
                public void onSuccess(KongBean response) {
                    ToastUtils.show(WebViewActivity.this, "发表评论成功");
                    //判断是否登陆
                    if (AccountManager.getUserName(WebViewActivity.this) != null) {
                        String url = UtilPreferences.getString(WebViewActivity.this, "avatar");
                        list.add(0, new Web_class(editText.getText().toString().trim(), str, AccountManager.getUserName(WebViewActivity.this), url));
                        // init() builds a new adapter over the same list, so the comment just
                        // inserted at index 0 shows at the top.
                        init();
                    } else {
                        list.add(0, new Web_class(editText.getText().toString().trim(), str, "游客", null));
                        init();
                    }

                    adapter.notifyDataSetChanged();
                    editText.setText("");
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onUpdating() {
                    // Both outcomes other than success only hide the bar and leave the typed text
                    // in place.
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onUpdateFailed() {
                    bar.setVisibility(View.GONE);
                }
            });
        }
    }

    //加载评论数据
    public void okhttp() {
        // Asks the server for the comments on this article id and category.
        String url1 = URLUtil.urlWithNoToken("comment_list&id=" + id + "&categoryid=" + categoryid);
        OkHttpUtils.post().url(url1).build().execute(new ResultCallback<WebBean<Web_class>>() {
            @Override
            public void succeed(WebBean<Web_class> response, int id) {
                // Each result's time is rewritten with FormatCurrentData.getTimeRange and appended
                // in server order; a null or empty result leaves the list and adapter untouched.
                if (response.getResult() != null && response.getResult().size() > 0) {
                    int length = response.getResult().size();
                    for (int i = 0; i < length; i++) {
                        Web_class data = response.getResult().get(i);
                        //调用方法
                        data.setTime(FormatCurrentData.getTimeRange(data.getTime()));
                        list.add(data);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // execute() queues the request and returns before the response, so this runs first: on the
        // first call it creates the adapter over the still-empty shared list, which the callback
        // later fills and refreshes.
        if (list != null) {
            if (adapter == null) {
                init();
            } else {
                adapter.setNewData(list);
            }
        }
    }

    //列表
    private void init() {
        //设置布局等格式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Each call sets a new layout manager, builds a new adapter over the shared list and adds
        // one more divider decoration.
        recyclerView.setLayoutManager(layoutManager);
        //创建适配器
        adapter = new WebAdapter(R.layout.layout_webview, list, this);
        //设置适配器
        recyclerView.setAdapter(adapter);
        //间隔
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    //设置经纬度
    private void location() {
        // The aMap null check makes the map set-up run once; any later call does nothing.
        if (aMap == null) {
            aMap = mapView.getMap();
            //设置地图
            mUiSettings = aMap.getUiSettings();
            //隐藏缩放按钮
            mUiSettings.setZoomControlsEnabled(false);
            //显示指南针
            mUiSettings.setCompassEnabled(true);
            if (location != null && !location.equals("")) {
                //截取经纬度的将其中逗号去掉
                weizi = location.split(",");
                try {
                    double lng = Double.parseDouble(weizi[0]);
                    double lat = Double.parseDouble(weizi[1]);
                    // The camera targets the parsed point at zoom 15, tilt 0 and bearing 30; a
                    // parse failure leaves the map unmoved and without a marker.
                    mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 15, 0, 30));
                    //地图更新
                    aMap.moveCamera(mUpdata);
                    //在地图上添加Marker，并且进行一些设置。
                    drawMarkers(lat, lng);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                //默认经纬度
                mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(32.20779, 119.44412), 15, 0, 30));
                //地图更新
                aMap.moveCamera(mUpdata);
                //在地图上添加Marker，并且进行一些设置。
                drawMarkers(32.20779, 119.44412);
            }
        }
    }

    //显示重点
    private void drawMarkers(double lat, double lng) {
        // Adds a draggable azure marker; this method takes latitude first, unlike the location
        // string.
        aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                .draggable(true));
    }


    //高德定位回调监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only error code 0 stores the fix; a failure is logged and leaves the earlier values,
            // 0.0 and null if none came before.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    //获取纬度
                    latitude = amapLocation.getLatitude();
                    //获取经度
                    Longitude = amapLocation.getLongitude();
                    // The area-of-interest name becomes the start name (sname) in the AMap route
                    // URI.
                    name = amapLocation.getAoiName();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView and the location client are torn down here, and the map view gets its own
        // onDestroy so it can release what it holds.
        webView.clearCache(true);
        webView.destroy();
        mapView.onDestroy();
        mLocationClient.onDestroy();
    }

    /**
     * 判断地图App是否安装
     */
    public boolean checkMapAppsIsExist(Context context, String pkgName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is not installed; any exception is caught and
            // counted as absent, so the method returns true only when package info was found.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    //获取地址
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * Answers the query sent from onCreate; rCode is not read, so only the checks on the result
     * decide whether the label changes.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The format address is checked, but the label shows the snippet of the first POI in the
        // result, so an address with no POIs leaves the label as it is.
        if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null
                && !result.getRegeocodeAddress().getPois().isEmpty()) {
            String addressName = result.getRegeocodeAddress().getPois().get(0).getSnippet();
            tv.setText(addressName);
        }
    }

}
