// Stand-in for AMap's map POI (com.amap.api:3dmap): a known place (stub.amap.Places) on the map stand-in's POI
// layer, handed to AMap.OnPOIClickListener when tapped (com.amap.api.col.touch.GestureController).
package com.amap.api.maps.model;

public class Poi {

    private final String name;
    private final LatLng coordinate;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
    }

    public String getName() { return name; }
    public LatLng getCoordinate() { return coordinate; }
}
