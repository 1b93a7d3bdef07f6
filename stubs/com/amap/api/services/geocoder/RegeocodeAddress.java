// Stand-in for AMap search's reverse-geocoded address (com.amap.api:search), filled by the stand-in
// GeocodeSearch: the nearest known place's full address and the known places in the query's radius.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private String formatAddress;
    private List<PoiItem> pois;

    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String formatAddress) { this.formatAddress = formatAddress; }
    public List<PoiItem> getPois() { return pois; }
    public void setPois(List<PoiItem> pois) { this.pois = pois; }
}
