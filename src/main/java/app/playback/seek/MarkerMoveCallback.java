/*
 * Adapts a three-argument Kotlin function, called with a position, a float and an int, into a
 * marker update on the owning PlaybackActivity.
 */
package app.playback.seek;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class MarkerMoveCallback extends Lambda<Unit> implements Function3<LatLng, Float, Integer, Unit> {
    public final PlaybackActivity $this_createMarkerMoveCallback;

    public MarkerMoveCallback(PlaybackActivity playbackActivity) {
        // The arity of 3 matches the three parameters of invoke.
        super(3);
        this.$this_createMarkerMoveCallback = playbackActivity;
    }

    @Override
    public Unit invoke(LatLng latLng, Float progress, Integer counter) {
        float floatValue = progress.floatValue();
        int intValue = counter.intValue();
        PlaybackActivity playbackActivity = this.$this_createMarkerMoveCallback;
        Object obj4 = playbackActivity.getMarker();
        // Nothing happens while the activity has no marker. Otherwise the int and the float reach
        // updateMarker in the reverse of their argument order here.
        if (obj4 != null) {
            playbackActivity.updateMarker(obj4, latLng, intValue, floatValue);
        }
        return Unit.INSTANCE;
    }
}
