// Stand-in for AMap search's POI (com.amap.api:search): a known place (stub.amap.Places) in a reverse-geocoding
// answer of the stand-in geocoder.GeocodeSearch; the title is its name, the snippet its street address.
package com.amap.api.services.core;

public class PoiItem {

    private final String title, snippet;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
}
