/*
 * Handles the outcome of a geofence add, update or delete. The loading indicator is always hidden
 * first. On success a toast is chosen from the returned operation code, the result is set to OK
 * and the screen closes. On error a server-error toast is shown and the screen stays open.
 */
package app.ui.addgeofence.listeners;

import androidx.lifecycle.Observer;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import app.base.Result;
import app.map.AppHelpersKt;

public final class AddGeoFenceResultObserver<T> implements Observer {
    public final AddGeoFenceActivity activity;

    public AddGeoFenceResultObserver(AddGeoFenceActivity addGeoFenceActivity) {
        this.activity = addGeoFenceActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object result) {
        Result result2 = (Result) result;
        this.activity.hideLoading();
        if (result2 instanceof Result.Success) {
            // The operation code maps 0 to added, 1 to updated and 2 to deleted, the code that
            // GeoFenceDeleteClickListener sends; any other value shows no toast but still finishes
            // the screen.
            int intValue = ((Number) ((Result.Success) result2).data).intValue();
            if (intValue != 0) {
                if (intValue != 1) {
                    if (intValue == 2) {
                        AddGeoFenceActivity activity2 = this.activity;
                        activity2.showToast(activity2.getString(R.string.geofence_deleted_successfully));
                    }
                } else {
                    AddGeoFenceActivity activity3 = this.activity;
                    activity3.showToast(activity3.getString(R.string.geofence_updated_successfully));
                }
            } else {
                AddGeoFenceActivity activity4 = this.activity;
                activity4.showToast(activity4.getString(R.string.geofence_added_successfully));
            }
            // -1 is Activity.RESULT_OK, so the launching screen is told that the geofence changed.
            this.activity.setResult(-1);
            this.activity.finish();
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
