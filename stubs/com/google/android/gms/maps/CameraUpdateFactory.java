// Stand-in for Google Maps' CameraUpdateFactory: play-services-maps is not on the build; only the
// members the app calls. Zoom follows Web Mercator: the world is 256dp * 2^zoom wide.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /**
     * Fixed limits applied to every zoom here; in the library the maximum zoom varies with map
     * type and location.
     */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        if (latLng == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    /** Centres the bounds and zooms as far in as they still fit, padding pixels inside each edge. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            int availableWidth = width - 2 * padding;
            int availableHeight = height - 2 * padding;
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            if (availableWidth <= 0 || availableHeight <= 0) {
                throw new IllegalStateException("View size is too small after padding is applied.");
            }
            double west = Projection.xFraction(bounds.southwest.longitude);
            double east = Projection.xFraction(bounds.northeast.longitude);
            if (east < west) {
                east += 1.0;
            }
            double north = Projection.yFraction(bounds.northeast.latitude);
            double south = Projection.yFraction(bounds.southwest.latitude);
            double tile = 256.0 * density;
            double zoomX = east - west > 0 ? Math.log(availableWidth / ((east - west) * tile)) / Math.log(2) : MAX_ZOOM;
            double zoomY = south - north > 0 ? Math.log(availableHeight / ((south - north) * tile)) / Math.log(2) : MAX_ZOOM;
            LatLng target = new LatLng(Projection.latitudeOf((north + south) / 2.0),
                    Projection.longitudeOf((west + east) / 2.0));
            return new CameraPosition(target, clampZoom((float) Math.min(zoomX, zoomY)), 0f, 0f);
        });
    }
}
