/*
 * Deletes the geofence being edited when the dialog's confirm button is clicked: it sends the
 * request, shows loading and closes the dialog.
 */
package app.ui.addgeofence.listeners;

import android.view.View;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class GeoFenceDeleteClickListener implements View.OnClickListener {
    public final AddGeoFenceActivity activity;
    public final AppCompatDialog dialog;

    public GeoFenceDeleteClickListener(AddGeoFenceActivity addGeoFenceActivity, AppCompatDialog dialog) {
        this.activity = addGeoFenceActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // operation type 2 deletes the geofence
        AddGeoFenceActivity.getViewModel(this.activity).addGeoFenceRecord("", "", 0, "", 0, 0.0d, this.activity.geoFenceId, 2, 0);
        // Loading stays visible until AddGeoFenceResultObserver hides it when the delete result
        // arrives.
        this.activity.showLoading();
        this.dialog.dismiss();
    }
}
