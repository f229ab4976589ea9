/*
 * Drives one marker animation frame by frame. On each animator tick it interpolates a position
 * between the start and end points. It then works out a rotation that turns from the start bearing
 * toward the heading of travel, and hands both, with the marker index, to the mover's position
 * listener.
 */
package app.map.marker;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.Objects;

import app.map.AppHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MarkerMoveListener implements ValueAnimator.AnimatorUpdateListener {
    public final MarkerMover mover;
    public final MarkerMover.LatLngInterpolator interpolator;
    public final float startBearing;
    public final LatLng startPosition, endPosition;
    public final String tag;
    public final int markerIndex;

    public MarkerMoveListener(MarkerMover mover, MarkerMover.LatLngInterpolator interpolator, LatLng startPosition, LatLng endPosition, float startBearing, String tag, int markerIndex) {
        this.mover = mover;
        this.interpolator = interpolator;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.startBearing = startBearing;
        this.tag = tag;
        this.markerIndex = markerIndex;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        try {
            float fraction = animation.getAnimatedFraction();
            LatLng newPosition = interpolator.interpolate(fraction, startPosition, endPosition);
            Objects.requireNonNull(newPosition);

            float base = startBearing;
            // Heading from the start point to the current point, in degrees clockwise from north.
            float newHeading = (float) SphericalUtil.computeHeading(startPosition, newPosition);

            // Zeroing both ends makes the rotation come out as 0 for these tags.
            if (AppHelpersKt.isNeedAngleReset(tag)) {
                base = 0f;
                newHeading = 0f;
            }

            Function3<? super LatLng, ? super Float, ? super Integer, Unit> positionListener = mover.positionListener;
            if (positionListener != null) {
                float fullTurn = 360;
                // Adding 360 before % keeps delta in [0, 360) for differences above -360. For
                // example, base 350 and heading 10 give 20, a clockwise turn. Base 10 and heading
                // 350 give 340, so direction is -1 and the turn becomes -20.
                float delta = (newHeading - base + fullTurn) % fullTurn;
                float direction = delta > 180 ? -1 : 1;
                // Rotate the shorter way around the circle
                float newRotation = (fraction * (direction > 0 ? delta : delta - fullTurn) + base + fullTurn) % fullTurn;
                Unit result = positionListener.invoke(newPosition, newRotation, markerIndex);
            }
        } catch (Exception e) {
            // A failing frame is logged and skipped, and later frames still run.
            e.printStackTrace();
        }
    }
}
