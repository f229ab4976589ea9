/*
 * Routes clicks from views in the settings dialog by a code fixed at construction. Code 0 closes
 * the dialog. Codes 1 and 2 both hand the clicked view to PlaybackSettingsDialog.handleClick,
 * which picks the action from the view id. Any other code throws.
 */
package app.playback.seek;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.welratec.minitrakzee.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    public final int $id;
    /**
     * Cast to PlaybackSettingsDialog for every code.
     */
    public final Object receiver;

    public ClickDispatcher(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    // 0: back button, 1: stoppage row, 2: speed row
    @Override
    public final void onClick(View view) {
        int i = this.$id;
        if (i != 0) {
            if (i == 1) {
                PlaybackSettingsDialog.handleClick((PlaybackSettingsDialog) this.receiver, view);
            } else if (i == 2) {
                PlaybackSettingsDialog.handleClick((PlaybackSettingsDialog) this.receiver, view);
            } else {
                throw null;
            }
        } else {
            ((PlaybackSettingsDialog) this.receiver).dismiss();
            // dismiss reports the speed settings first. If no speed value was ever set, unchecking
            // the switch afterwards makes onCheckedChanged send a second report with speed
            // disabled, but only when the switch was on.
            if (Intrinsics.areEqual(((PlaybackSettingsDialog) this.receiver).speedVal, "")) {
                SwitchCompat switchCompat = (SwitchCompat) ((PlaybackSettingsDialog) this.receiver).findViewById(R.id.swApplySpeed);
                switchCompat.setChecked(false);
            }
        }
    }
}
