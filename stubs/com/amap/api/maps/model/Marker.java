// Stand-in for AMap's marker (com.amap.api:3dmap): a marker the map stand-in (maps.AMap) keeps and draws.
package com.amap.api.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() { return options.getPosition(); }
    public BitmapDescriptor getIcon() { return options.getIcon(); }
}
