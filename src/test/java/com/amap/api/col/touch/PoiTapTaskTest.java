/*
 * Sends taps through a Robolectric MapView laid out at 1000 by 1000 pixels, with the camera
 * centred on a known POI at zoom 17. Each test records what reaches the POI-click and map-click
 * listeners in two lists. A tap beside the centre must give exactly one POI with that name and no
 * map click. A tap near the top-right corner must give only a map click at the point the
 * projection returns for that pixel.
 */
package com.amap.api.col.touch;

import android.graphics.Point;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PoiTapTask's two branches, reached as a tap on the map reaches them: MapView → GestureController → PoiTapTask. */
@RunWith(RobolectricTestRunner.class)
public class PoiTapTaskTest {

    private final List<Poi> poiTaps = new ArrayList<>();
    private final List<LatLng> mapTaps = new ArrayList<>();
    private MapView view;
    private AMap map;

    @Before
    public void setUp() {
        view = new MapView(RuntimeEnvironment.getApplication());
        // The layout gives the view its size, so the camera target is drawn at pixel (500, 500).
        view.layout(0, 0, 1000, 1000);
        map = view.getMap();
        // the POI 镇江市水利局 at the centre (500, 500)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(32.20810, 119.44460), 17));
        map.setOnPOIClickListener(poiTaps::add);
        map.setOnMapClickListener(mapTaps::add);
    }

    private void tap(float x, float y) {
        // Down at time 0 and up at 50 ms, both at the same point, make a short tap rather than a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running the main looper lets callbacks posted during gesture handling fire before the
        // lists are checked.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tapOnPoiReachesThePoiListenerWithThatPoi() {
        // This point is about 11 pixels right of the centre and 10 above it.
        tap(510.9f, 490);
        assertEquals(1, poiTaps.size());
        assertEquals("镇江市水利局", poiTaps.get(0).getName());
        assertTrue(mapTaps.isEmpty());
    }

    @Test
    public void tapElsewhereReachesTheMapClickWithTheTappedPoint() {
        tap(950, 50);
        assertTrue(poiTaps.isEmpty());
        assertEquals(1, mapTaps.size());
        // The expected point comes from the same projection, so the test checks that the listener
        // got the tapped pixel's position.
        LatLng expected = map.getProjection().fromScreenLocation(new Point(950, 50));
        assertEquals(expected.toString(), mapTaps.get(0).toString());
        // With north up, a point above and to the right of the centre has a larger latitude and a
        // larger longitude.
        assertTrue(expected.latitude > 32.2081 && expected.longitude > 119.4446);
    }
}
