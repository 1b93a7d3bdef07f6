// Stand-in for AMap's POI search result (com.amap.api:search). The app only declares a field of this type,
// so it has no members.
package com.amap.api.services.poisearch;

public class PoiResult {
}
