// Stand-in for AMap's location fix (com.amap.api:location): an android.location.Location plus the error code
// and the names AMap adds (city, address, area of interest).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    int locationType;
    String city, address, aoiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public int getLocationType() { return locationType; }
    public String getCity() { return city; }
    public String getAddress() { return address; }
    public String getAoiName() { return aoiName; }
}
