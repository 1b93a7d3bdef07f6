// Stand-in for AMap's location options (com.amap.api:location). The stand-in client (AMapLocationClient)
// reports one fix from this machine's setting in every mode, so the options change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
