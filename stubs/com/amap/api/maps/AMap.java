// Stand-in for AMap's map controller (com.amap.api:3dmap), whose renderer is native code built for Android only.
// It keeps the camera and the markers that MapView draws, and a POI layer of the known places
// (stub.amap.Places); taps go through com.amap.api.col.touch.GestureController (the app's tap handling),
// which holds the click listeners.
package com.amap.api.maps;

import com.amap.api.col.touch.GestureController;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

import stub.amap.Places;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    final MapView view;
    final List<Poi> pois = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();
    final GestureController gestures;
    private final UiSettings uiSettings = new UiSettings();
    // Where AMap's map starts before the app moves the camera (Beijing, zoom 10).
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    AMap(MapView view) {
        this.view = view;
        for (Places.Place p : Places.all()) {
            pois.add(new Poi(p.name, new LatLng(p.lat, p.lng), p.name));
        }
        gestures = new GestureController(this, pois);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes the markers; the POI layer is part of the map and stays. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        gestures.mapClickListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        gestures.poiClickListener = listener;
    }
}
