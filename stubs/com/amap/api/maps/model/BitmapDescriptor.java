// Stand-in for AMap's marker icon (com.amap.api:3dmap): the colour of the plain disc that the map stand-in
// (maps.MapView) draws for a marker.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }

    public int getColor() { return color; }
}
