// Stand-in for AMap's geocoder (com.amap.api:search), which needs AMap's servers. Reverse geocoding answers
// asynchronously on the main thread from the known places (stub.amap.Places, stubs/data/places.json): the
// POIs are the places inside the query's radius, nearest first (title = name, snippet = street address), and
// the format address is the nearest one's full address (null when none is inside the radius). Code 1000 is
// success, as in AMap.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import stub.amap.Places;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint at = query.getPoint();
                List<Places.Place> near = Places.near(at.getLatitude(), at.getLongitude(), query.getRadius());
                List<PoiItem> pois = new ArrayList<>();
                for (Places.Place p : near) {
                    pois.add(new PoiItem(p.name, new LatLonPoint(p.lat, p.lng), p.name, p.street));
                }
                RegeocodeAddress address = new RegeocodeAddress();
                address.setPois(pois);
                if (!near.isEmpty()) address.setFormatAddress(near.get(0).formatAddress());
                if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
            }
        });
    }
}
