/** Stand-in for the AMap SDK's Projection: Web Mercator (256*2^zoom px world), camera target at the view centre. */
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.LatLng;

public final class Projection {

    private static final double EARTH_CIRCUMFERENCE = 40075016.686;
    private static final double MAX_LAT = 85.05112878;

    private final double world;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    /**
     * Built from target and zoom alone, so tilt and bearing never change the mapping, unlike
     * AMap's projection of a tilted or rotated camera.
     */
    Projection(LatLng target, float zoom, int width, int height) {
        world = 256 * Math.pow(2, zoom);
        centerX = worldX(target.longitude);
        centerY = worldY(target.latitude);
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    PointF toScreen(LatLng latLng) {
        return new PointF((float) (worldX(latLng.longitude) - centerX + width / 2.0),
                (float) (worldY(latLng.latitude) - centerY + height / 2.0));
    }

    LatLng fromScreen(double x, double y) {
        double wx = centerX + x - width / 2.0;
        double wy = centerY + y - height / 2.0;
        double lon = wx / world * 360 - 180;
        double n = Math.PI - 2 * Math.PI * wy / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lon);
    }

    /** Pixels covered by the given distance in metres at the given latitude. */
    float metersToPixels(double meters, double latitude) {
        return (float) (meters * world / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude))));
    }

    private double worldX(double lon) {
        return (lon + 180) / 360 * world;
    }

    private double worldY(double lat) {
        double r = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat)));
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * world;
    }
}
