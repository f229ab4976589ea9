package app.ui.addgeofence.listeners;

import android.view.View;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import g0.b.c.q;

/**
 * Leaves the screen without saving or setting a result, then closes the dialog.
 */
public final class AddGeoFenceCancelListener implements View.OnClickListener {
    public final AddGeoFenceActivity activity;
    public final q dialog;

    public AddGeoFenceCancelListener(AddGeoFenceActivity addGeoFenceActivity, q dialog) {
        this.activity = addGeoFenceActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // finish() does not destroy the activity at once, so the dismiss below still runs.
        this.activity.finish();
        this.dialog.dismiss();
    }
}
