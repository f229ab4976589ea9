/*
 * Touch listener for the route seek bar on the playback screen. Action 0 (ACTION_DOWN) swaps the
 * thumb to the large drawable, and action 1 (ACTION_UP) restores the normal one. It returns false
 * on every path, so the event is not consumed and the seek bar still handles dragging itself.
 */
package app.playback.seek;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;

import kotlin.jvm.internal.Intrinsics;

// Shows a larger seek bar thumb while the bar is pressed.
public final class SeekBarTouchListener implements View.OnTouchListener {
    public final PlaybackActivity activity;

    public SeekBarTouchListener(PlaybackActivity playbackActivity) {
        this.activity = playbackActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A null event returns false without changing the thumb.
        if (motionEvent != null) {
            int action = motionEvent.getAction();
            if (action != 0) {
                // Other actions, e.g. 2 (ACTION_MOVE) or 3 (ACTION_CANCEL), leave the thumb
                // unchanged.
                if (action != 1) {
                    return false;
                }
                // Up restores the normal thumb drawable.
                SeekBar seekBar = (AppCompatSeekBar) this.activity.findViewById(R.id.seekBarRoute);
                Intrinsics.checkNotNullExpressionValue(seekBar, "seekBarRoute");
                seekBar.setThumb(this.activity.getDrawable(R.drawable.bg_seek_bar_thumb));
                return false;
            }
            // Down swaps in the large thumb for the rest of the press.
            SeekBar seekBar2 = (AppCompatSeekBar) this.activity.findViewById(R.id.seekBarRoute);
            Intrinsics.checkNotNullExpressionValue(seekBar2, "seekBarRoute");
            seekBar2.setThumb(this.activity.getDrawable(R.drawable.bg_seek_bar_thumb_large));
        }
        return false;
    }
}
