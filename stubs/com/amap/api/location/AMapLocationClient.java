// Stand-in for AMap's location client (com.amap.api:location), the device's stand-in: AMap's own client
// locates through AMap's servers and never gets a fix here. startLocation delivers one fix on the main
// thread at the position of the settings below, named after the nearest known place (stub.amap.Places).
// Settings: the static fields fixLongitude / fixLatitude, which start from the system properties
// amap.fix.longitude / amap.fix.latitude (default 119.44412 / 32.20779).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stub.amap.Places;

public class AMapLocationClient {

    public static double fixLongitude = Double.parseDouble(System.getProperty("amap.fix.longitude", "119.44412"));
    public static double fixLatitude = Double.parseDouble(System.getProperty("amap.fix.latitude", "32.20779"));

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = new AMapLocation("lbs");
            fix.setLatitude(fixLatitude);
            fix.setLongitude(fixLongitude);
            fix.setTime(System.currentTimeMillis());
            Places.Place place = Places.nearest(fixLatitude, fixLongitude);
            if (place != null) {
                fix.city = place.city;
                fix.address = place.formatAddress();
                fix.aoiName = place.name;
            }
            if (listener != null) listener.onLocationChanged(fix);
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The options change nothing here: see AMapLocationClientOption. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
