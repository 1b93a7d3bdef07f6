// Stand-in for AMap's location listener (com.amap.api:location), whose client can't locate on this machine.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
