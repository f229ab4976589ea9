package app.map.marker;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

import k0.i;
import k0.o.b.q;

public final class MarkerMover {

    public ValueAnimator animator;

    public q<? super LatLng, ? super Float, ? super Integer, i> positionListener;

    public interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng start, LatLng end);
    }

    public static final class LinearLatLngInterpolator implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double lat = (to.latitude - from.latitude) * fraction + from.latitude;

            double lngDelta = to.longitude - from.longitude;

            // Take the shorter way across the antimeridian
            if (Math.abs(lngDelta) > 180) {
                lngDelta -= Math.signum(lngDelta) * 360;
            }

            double lng = lngDelta * fraction + from.longitude;
            return new LatLng(lat, lng);
        }
    }
}
