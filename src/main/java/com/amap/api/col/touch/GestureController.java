package com.amap.api.col.touch;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.Poi;

import java.util.List;

/**
 * The map's tap handling. A single tap starts a PoiTapTask on the handler. A POI near the tapped point
 * comes back as message 20 and goes to the map's POI listener; any other tap goes to the map's click
 * listener with the tapped point's coordinates.
 */
public final class GestureController {

    /** How far from a POI, in pixels, a tap still counts as a tap on it. */
    private static final int POI_TAP_RADIUS = 40;

    final Handler handler;
    final List<Poi> poiLayer;
    private final AMap map;
    public AMap.OnMapClickListener mapClickListener;
    public AMap.OnPOIClickListener poiClickListener;

    public GestureController(AMap map, List<Poi> poiLayer) {
        this.map = map;
        this.poiLayer = poiLayer;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 20 && poiClickListener != null) {
                    poiClickListener.onPOIClick((Poi) msg.obj);
                }
            }
        };
    }

    /** The view recycles its events, so the task gets a copy. */
    public void onSingleTap(MotionEvent event) {
        handler.post(new PoiTapTask(this, MotionEvent.obtain(event)));
    }

    /** The POI nearest the point (x, y) within POI_TAP_RADIUS, or null. */
    static Poi findPoiAt(GestureController owner, int x, int y) {
        if (owner.poiLayer == null) {
            return null;
        }
        Projection projection = owner.map.getProjection();
        Poi found = null;
        double best = POI_TAP_RADIUS;
        for (Poi poi : owner.poiLayer) {
            Point p = projection.toScreenLocation(poi.getCoordinate());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                found = poi;
            }
        }
        return found;
    }

    static void handleNonPoiTap(GestureController owner, MotionEvent event) {
        if (owner.mapClickListener != null) {
            Point point = new Point((int) event.getX(), (int) event.getY());
            owner.mapClickListener.onMapClick(owner.map.getProjection().fromScreenLocation(point));
        }
    }
}
