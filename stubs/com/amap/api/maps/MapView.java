// Stand-in for AMap's map view (com.amap.api:3dmap), whose renderer is native code built for Android only:
// a plain view that draws the known places of the POI layer as grey dots with their names and the markers as
// plain discs of their icons' colour where AMap's Projection puts them, and hands single taps to the map's
// GestureController. It draws no tiles; nothing needs setting up or releasing in the lifecycle calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;

public class MapView extends View {

    private AMap map;
    private final GestureDetector taps;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                getMap().gestures.onSingleTap(e);
                return true;
            }
        });
        paint.setTextSize(24);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return taps.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 234, 226));
        if (map == null) return;
        Projection projection = map.getProjection();
        paint.setColor(Color.DKGRAY);
        for (Poi poi : map.pois) {
            Point p = projection.toScreenLocation(poi.getCoordinate());
            canvas.drawCircle(p.x, p.y, 6, paint);
            canvas.drawText(poi.getName(), p.x + 10, p.y + 8, paint);
        }
        for (Marker marker : map.markers) {
            paint.setColor(marker.getIcon() != null ? marker.getIcon().getColor() : Color.RED);
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(p.x, p.y, 16, paint);
        }
    }
}
