// Stand-in for AMap's screen projection (com.amap.api:3dmap), used by the map stand-in (MapView) to draw and by
// com.amap.api.col.touch.GestureController to place taps: Web Mercator with 256-pixel tiles at the camera's
// zoom, the camera target at the view's centre, turned by the camera's bearing (tilt is not shown).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final double world, cx, cy, tx, ty, cos, sin;

    Projection(CameraPosition camera, int width, int height) {
        world = 256 * Math.pow(2, camera.zoom);
        cx = width / 2.0;
        cy = height / 2.0;
        tx = x(camera.target.longitude);
        ty = y(camera.target.latitude);
        cos = Math.cos(Math.toRadians(camera.bearing));
        sin = Math.sin(Math.toRadians(camera.bearing));
    }

    private double x(double lng) {
        return (lng + 180) / 360 * world;
    }

    private double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    public Point toScreenLocation(LatLng latLng) {
        double dx = x(latLng.longitude) - tx, dy = y(latLng.latitude) - ty;
        return new Point((int) Math.round(cx + dx * cos + dy * sin), (int) Math.round(cy - dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - cx, sy = point.y - cy;
        double wx = tx + sx * cos - sy * sin, wy = ty + sx * sin + sy * cos;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - wy / world) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(lat, wx / world * 360 - 180);
    }
}
