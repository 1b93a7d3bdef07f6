// Stand-in for AMap's map coordinate (com.amap.api:3dmap), part of the map stand-in (maps.MapView), since
// AMap's map renders with native code built for Android only.
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
