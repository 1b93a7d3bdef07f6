/*
 * Shows posts near the device's current position in a two-column grid. onCreate starts a single
 * low-power fix from the AMap location client; the listener stores the coordinates, shows the
 * address, loads the first page with data() and only then wires pull-to-refresh to reload at those
 * coordinates. data() makes the response the shared list and rebuilds a NearAdapter through
 * recyview(). loadMore() fetches later pages at the coordinates captured when that adapter was
 * built and appends to the same list, with page holding the last page loaded.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Class.My_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.adapter.NearAdapter;
import com.brivaza.smzj.bean.MyData;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
*
*  附近滴此刻
* */
public class NearbyActivity extends AppCompatActivity {

    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.current_lin)
    LinearLayout currentLin;

    double latitude;
    double Longitude;
    NearAdapter adapter;
    @BindView(R.id.my_recy)
    RecyclerView myRecy;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Created up front so data()'s callback can clear it before any response has replaced it.
     */
    List<My_class> list = new ArrayList<>();;
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Last page loaded; loadMore asks for page+1 and every reload resets it to 1.
     */
    int page = 1;

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override

        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means a usable fix; otherwise only the log below is written, so the
                // list stays empty and pull-to-refresh is never wired.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。

                    latitude = amapLocation.getLatitude();
                    Longitude = amapLocation.getLongitude();

                    // The address row is made visible only once a fix has arrived.
                    currentLin.setVisibility(View.VISIBLE);
                    current.setText(amapLocation.getAddress());
                    data(latitude, Longitude);

                    //刷新
                    swipe_refresh_layout.setColorSchemeResources(R.color.zhifubao);
                    // Refresh is wired here rather than in onCreate so it always has coordinates;
                    // it reuses this fix and does not request a new one.
                    swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            data(latitude, Longitude);
                            // Either this 2000 ms timer or the response callback clears the
                            // spinner, whichever runs first.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    swipe_refresh_layout.setRefreshing(false);
                                }
                            }, 2000);
                        }
                    });


                } else {
//显示错误信息ErrCode是错误码，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // setOnceLocation(true) asks the client for a single fix instead of continuous updates.
        mLocationOption.setOnceLocation(true);

        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();



        Headerbar();


    }

    private void data(final double latitude, final double Longitude) {

        // Unlike loadMore, this request sends no login form parameters; the URL carries only page
        // size and coordinates.
        String url = URLUtil.urlWithNoToken("ssp_fj&page_size=16&longitude=" + Longitude + "&latitude=" + latitude);
        OkHttpUtils.post().url(url).build().execute(new ResultCallback<MyData<My_class>>() {
            @Override
            public void succeed(MyData<My_class> response, int id) {
                list.clear();
                page = 1;
                // A null result becomes an empty list so the loop is skipped and the adapter is
                // built on an empty list.
                if (response.result == null) response.result = new ArrayList<>();
                int length = response.result.size();
                List<My_class> data = response.result;

                for (int i = 0; i < length; i++) {
                    My_class myclass = response.result.get(i);
                    myclass.setTime(FormatCurrentData.getTimeRange(myclass.getTime()));
                }
                list = data;

                if (list != null) {
                    recyview(latitude, Longitude);
                }
                swipe_refresh_layout.setRefreshing(false);
            }
        });
        // Location is stopped as soon as the first page is requested; later requests use the
        // coordinates captured by the listeners.
        mLocationClient.stopLocation();




    }


    private void loadMore(final double latitude, final double Longitude) {
        // Same coordinates as the reload that built the adapter; with page 1 loaded this asks for
        // page=2.
        String url = URLUtil.urlWithNoToken("ssp_fj&page_size=16&longitude=" + Longitude + "&latitude=" + latitude + "&page=" + (page+1));
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        Map<String, String> params  = AccountManager.GetUserLogin(this);
        builder.params(params).build().execute(new LoadMoreCallback<MyData<My_class>>(this,page,adapter) {
            @Override
            public void onSuccess(MyData<My_class> response, int curPage) {
                    if (response.result != null){
                        // page moves to curPage only when result is non-null, so a null result
                        // makes the next request ask for the same page.
                        page= curPage;
                        list.addAll(response.result);
                        // Example: 16 rows shown plus 16 appended reports an insert of 16 rows at
                        // index 16.
                        adapter.notifyItemRangeInserted(list.size() - response.result.size(), response.result.size());
                    }
                // Called on every response so the adapter leaves its loading state.
                adapter.loadMoreComplete();
            }
        });
    }


    private void recyview(final double latitude, final double Longitude) {
        // A new adapter on each reload, built on list itself, so loadMore appends to the adapter's
        // data and then tells it of the new rows.
        adapter = new NearAdapter(R.layout.layout_photogaph_fragment, list, NearbyActivity.this);
        GridLayoutManager layoutManager = new GridLayoutManager(NearbyActivity.this, 2);
        myRecy.setLayoutManager(layoutManager);
        myRecy.setAdapter(adapter);
        /*
        * 上啦加载
        * */
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                    // The values passed to recyview are used, so every later page matches the
                    // reload that built this adapter.
                    loadMore(latitude,Longitude);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {


                    case R.id.imageView_yu:
                        Intent intent = new Intent(NearbyActivity.this, ParticularsActivity.class);
                        // Only the post id is passed to the details screen; no key2 extra is sent
                        // from here.
                        intent.putExtra("key", list.get(position).getId());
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
        Header_bar headerBar = new Header_bar(getWindow().getDecorView());
        headerBar.text_right.setVisibility(View.INVISIBLE);
        headerBar.text_center.setText("身边此刻");
        headerBar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The client created in onCreate is stopped and then released when the screen is
        // destroyed.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();

    }


}
