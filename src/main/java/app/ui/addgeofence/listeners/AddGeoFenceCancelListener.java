/*
 * Handles the cancel button in a dialog on the add-geofence screen by finishing the activity and
 * dismissing the dialog.
 */
package app.ui.addgeofence.listeners;

import android.view.View;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class AddGeoFenceCancelListener implements View.OnClickListener {
    public final AddGeoFenceActivity activity;
    public final AppCompatDialog dialog;

    public AddGeoFenceCancelListener(AddGeoFenceActivity addGeoFenceActivity, AppCompatDialog dialog) {
        this.activity = addGeoFenceActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog is dismissed explicitly as well, since finishing the activity does not close
        // a dialog shown over it.
        this.activity.finish();
        this.dialog.dismiss();
    }
}
