// Stand-in for AMap's camera change (com.amap.api:3dmap), made by CameraUpdateFactory and applied by the map
// stand-in (AMap.moveCamera): a new target and zoom, and a tilt and bearing (null keeps the current ones).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final Float tilt, bearing;

    CameraUpdate(LatLng target, float zoom, Float tilt, Float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target, zoom, tilt != null ? tilt : current.tilt,
                bearing != null ? bearing : current.bearing);
    }
}
