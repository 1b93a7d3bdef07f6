// Stand-in for AMap's marker icon factory (com.amap.api:3dmap): the default marker is a plain disc of the
// given hue (degrees, as AMap's HUE_* constants) that the map stand-in (maps.MapView) draws.
package com.amap.api.maps.model;

import android.graphics.Color;

public final class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
    }
}
