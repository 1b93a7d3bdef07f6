/*
 * Lets the user choose a place on a map and return it to the caller. onCreate sets up the map, the
 * reverse geocoder and a one-shot location request, which only moves the camera. A tapped POI is
 * taken as it is; a plain map tap is sent for reverse geocoding and is taken only when an address
 * comes back. pick keeps the point and address and marks them, and confirm hands them back as the
 * result, refusing until something has been picked.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.ToastUtils;

/**
 * 选择位置: the map opens on the current location; a tapped POI, or a tapped point with its
 * reverse-geocoded address, is marked, and "确定" returns it as "snippet", "lat" and "lng".
 */
public class LocationActivity extends AppCompatActivity implements AMap.OnMapClickListener,
        AMap.OnPOIClickListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * The map view needs the activity's lifecycle calls, which onCreate, onResume, onPause and
     * onDestroy forward to it.
     */
    MapView mapView;
    AMap aMap;
    GeocodeSearch geocodeSearch;
    AMapLocationClient mLocationClient;
    TextView tvAddress;
    /**
     * tapped holds the last plain map tap while its address is looked up. latLng is the accepted
     * pick and is set only by pick.
     */
    LatLng tapped, latLng;
    String snippet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        tvAddress = (TextView) findViewById(R.id.address_loc);
        mapView = (MapView) findViewById(R.id.map_loc);
        // Must receive the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapClickListener(this);
        aMap.setOnPOIClickListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        header_bar.text_center.setText("选择位置");
        header_bar.text_right.setText("确定");
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBackPressed(); }});
        header_bar.text_right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { confirm(); }});
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 means a usable fix. The camera moves there at zoom 16, but no
                // marker or pick is made, so confirm still needs a tap.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 16));
                } else if (aMapLocation != null) {
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix: the client delivers one location and then stops.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onPOIClick(Poi poi) {
        // A POI brings its own name, so no address lookup is needed.
        pick(poi.getCoordinate(), poi.getName());
    }

    @Override
    public void onMapClick(LatLng point) {
        // Stored before the asynchronous query so the answer can be placed. The answer is paired
        // with whatever point this field holds when it arrives.
        tapped = point;
        // Searches within 200 metres of the point, with coordinates in the map's own system.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // No result, no address or no formatted text all count as no address, and the tap is then
        // not picked.
        if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
            pick(tapped, result.getRegeocodeAddress().getFormatAddress());
        } else {
            ToastUtils.show(this, "未找到该位置的地址");
        }
    }

    /**
     * Only reverse lookups are made, so forward results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    private void pick(LatLng point, String address) {
        latLng = point;
        snippet = address;
        // Removes earlier markers so only the current pick is shown.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(point));
        tvAddress.setText(address);
    }

    private void confirm() {
        // Nothing picked yet, so the screen stays open.
        if (latLng == null) {
            ToastUtils.show(this, "请在地图上点选位置");
            return;
        }
        Intent data = new Intent();
        // lat and lng are put as doubles, so the caller must read them with getDoubleExtra.
        data.putExtra("snippet", snippet);
        data.putExtra("lat", latLng.latitude);
        data.putExtra("lng", latLng.longitude);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
