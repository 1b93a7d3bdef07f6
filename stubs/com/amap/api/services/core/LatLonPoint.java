// Stand-in for AMap search's point (com.amap.api:search), part of the reverse-geocoding stand-in
// (geocoder.GeocodeSearch), since AMap's search needs AMap's servers.
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
