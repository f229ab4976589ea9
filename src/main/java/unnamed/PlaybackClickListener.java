/*
 * Dispatches playback screen controls by action: 0 closes the screen, 1 and 3 show dialogs the
 * activity already holds, 2 toggles play and pause, and 4 opens the timeline screen for the
 * current query. Play and pause change the view model's playing flag, the play/pause icon and the
 * activity's playback together, so the three stay in step.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;
import com.welratec.minitrakzee.ui.timeline.TimeLineActivity;

import app.map.marker.MarkerMover;

/**
 * Click handler shared by the controls of the playback screen; {@code action} selects the control.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public PlaybackClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ((PlaybackActivity) this.target).finish();
                return;
            case 1:
                // The date picker is prepared by the activity; this only shows it, so the field
                // must be set before this button can be used.
                DatePickerDialog datePickerDialog = ((PlaybackActivity) this.target).datePickerDialog;
                datePickerDialog.show();
                return;
            case 2:
                // With no route points there is nothing to animate, so a toast is shown and the
                // playing state is left as it was.
                if (((PlaybackActivity) this.target).getPathList().isEmpty()) {
                    PlaybackActivity playbackActivity = (PlaybackActivity) this.target;
                    playbackActivity.showToast(playbackActivity.getString(R.string.playback_data_is_not_available));
                    return;
                }
                // When already playing, this click pauses: flag cleared, play icon restored,
                // playback stopped.
                if (((PlaybackActivity) this.target).getPlaybackViewModel().isPlaying()) {
                    ((PlaybackActivity) this.target).getPlaybackViewModel().setPlaying(false);
                    ((AppCompatImageView) ((PlaybackActivity) this.target).findViewById(R.id.ivPlayPause)).setImageResource(R.drawable.ic_route_play);
                    ((PlaybackActivity) this.target).stopPlayback();
                } else {
                    // Index of the last route point. Example: 10 points give 9, and a seek bar at
                    // 9 means the previous run finished, so the event count restarts at 0.
                    final int size = ((PlaybackActivity) this.target).getPathList().size() - 1;
                    AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ((PlaybackActivity) this.target).findViewById(R.id.seekBarRoute);
                    // Restart from the first point when the route already reached its end
                    if (size == appCompatSeekBar.getProgress()) {
                        ((PlaybackActivity) this.target).getPlaybackViewModel().setEventCount(0);
                    }
                    // A marker animation still running is ended, which jumps the marker to its end
                    // position before playback starts again.
                    MarkerMover markerMover = ((PlaybackActivity) this.target).markerAnimation;
                    ValueAnimator valueAnimator = markerMover.animator;
                    if (valueAnimator != null) {
                        valueAnimator.end();
                    }
                    ((PlaybackActivity) this.target).getPlaybackViewModel().setPlaying(true);
                    ((AppCompatImageView) ((PlaybackActivity) this.target).findViewById(R.id.ivPlayPause)).setImageResource(R.drawable.ic_route_pause);
                    ((PlaybackActivity) this.target).startPlayback();
                }
                return;
            case 3:
                // Like the date picker, this dialog is built by the activity and only shown here.
                Dialog dialog = ((PlaybackActivity) this.target).dialogPlaybackSetting;
                dialog.show();
                return;
            // Extras go under vehicleId, vehicleNo, startDateTime and endDateTime; the two times
            // are getTimeInMillis values of the view model's start and end calendars.
            case 4:
                ((PlaybackActivity) this.target).startActivity(new Intent((PlaybackActivity) this.target, TimeLineActivity.class).putExtra("vehicleId", ((PlaybackActivity) this.target).getPlaybackViewModel().getPlaybackSpeed()).putExtra("vehicleNo", ((PlaybackActivity) this.target).getVehicleNumber()).putExtra("startDateTime", ((PlaybackActivity) this.target).getPlaybackViewModel().getStartCalendar().getTimeInMillis()).putExtra("endDateTime", ((PlaybackActivity) this.target).getPlaybackViewModel().getEndCalendar().getTimeInMillis()));
                return;
            default:
                // Any action other than 0 to 4 throws a NullPointerException.
                throw null;
        }
    }
}
