// Stand-in for AMap search's forward-geocoding result (com.amap.api:search). The app only names it in
// GeocodeSearch.OnGeocodeSearchListener and never asks for a forward geocode, so it has no members.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
