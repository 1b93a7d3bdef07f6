// Stand-in for AMap's map controls settings (com.amap.api:3dmap). The map stand-in (MapView) draws neither
// zoom controls nor a compass, so the settings change nothing.
package com.amap.api.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
