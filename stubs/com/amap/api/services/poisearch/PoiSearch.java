// Stand-in for AMap's POI search (com.amap.api:search). The app only declares a field of this type and never
// searches, so it has no members.
package com.amap.api.services.poisearch;

public class PoiSearch {
}
