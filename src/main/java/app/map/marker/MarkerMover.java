/*
 * Holds a marker's animator and the callback that receives each frame's position, rotation and
 * marker index, and defines how positions are interpolated between two points.
 */
package app.map.marker;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MarkerMover {

    public ValueAnimator animator;

    public Function3<? super LatLng, ? super Float, ? super Integer, Unit> positionListener;

    public interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng start, LatLng end);
    }

    public static final class LinearLatLngInterpolator implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            // Latitude is interpolated linearly, with no wrapping.
            double lat = (to.latitude - from.latitude) * fraction + from.latitude;

            double lngDelta = to.longitude - from.longitude;

            // Take the shorter way across the antimeridian
            if (Math.abs(lngDelta) > 180) {
                // For example, going from 170 to -170 gives a delta of -340, which becomes 20, so
                // halfway lands at 180 rather than 0.
                lngDelta -= Math.signum(lngDelta) * 360;
            }

            double lng = lngDelta * fraction + from.longitude;
            return new LatLng(lat, lng);
        }
    }
}
