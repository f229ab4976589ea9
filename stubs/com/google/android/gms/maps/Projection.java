// Stand-in for Google Maps' Projection: play-services-maps is not on the build; only the members
// the app calls. A Web Mercator snapshot of the camera and map size (tilt and bearing ignored).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double MAX_LATITUDE = 85.05112878;
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
    }

    static double xFraction(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double yFraction(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    static double longitudeOf(double xFraction) {
        return xFraction * 360.0 - 180.0;
    }

    static double latitudeOf(double yFraction) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - yFraction) * 2 * Math.PI)) - Math.PI / 2);
    }

    /** Screen pixel of a point, (0,0) being the map's top-left corner. */
    public Point toScreenLocation(LatLng location) {
        double dx = xFraction(location.longitude) - xFraction(camera.target.longitude);
        dx -= Math.floor(dx + 0.5);
        double dy = yFraction(location.latitude) - yFraction(camera.target.latitude);
        return new Point((int) Math.round(width / 2.0 + dx * worldSize), (int) Math.round(height / 2.0 + dy * worldSize));
    }

    private LatLng fromScreen(double x, double y) {
        double fx = xFraction(camera.target.longitude) + (x - width / 2.0) / worldSize;
        double fy = yFraction(camera.target.latitude) + (y - height / 2.0) / worldSize;
        return new LatLng(latitudeOf(Math.max(0.0, Math.min(1.0, fy))), longitudeOf(fx));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(width, 0);
        LatLng nearLeft = fromScreen(0, height);
        LatLng nearRight = fromScreen(width, height);
        LatLngBounds bounds = width >= worldSize
                ? new LatLngBounds(new LatLng(nearLeft.latitude, -180.0), new LatLng(farRight.latitude, 179.999999))
                : new LatLngBounds(nearLeft, farRight);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
