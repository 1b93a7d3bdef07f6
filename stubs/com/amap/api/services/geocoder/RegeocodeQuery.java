// Stand-in for AMap search's reverse-geocoding query (com.amap.api:search), for the stand-in GeocodeSearch:
// a point, a radius in metres and the point's coordinate system (GeocodeSearch.AMAP, the only
// one the app uses, so it is not kept).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() { return point; }
    public float getRadius() { return radius; }
}
