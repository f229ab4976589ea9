/*
 * Click handler on the dashboard that closes the given dialog and then opens the device request
 * form. It passes the adapter's vehicles field under the extra "vehicleData".
 */
package app.ui.form;

import android.content.Intent;
import android.view.View;

import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;

import app.adapter.VehicleListAdapter;

import androidx.appcompat.app.AppCompatDialog;

public final class RequestDeviceClickListener implements View.OnClickListener {

    public final DashboardActivity activity;

    public final AppCompatDialog dialog;

    public final VehicleListAdapter vehicle;

    public RequestDeviceClickListener(DashboardActivity activity, AppCompatDialog dialog, VehicleListAdapter vehicle) {
        this.activity = activity;
        this.dialog = dialog;
        this.vehicle = vehicle;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity, RequestDeviceFormActivity.class);
        // putExtra accepts vehicles only if its type fits one of the Intent overloads, such as
        // Serializable or Parcelable; which overload applies depends on that type.
        intent.putExtra("vehicleData", this.vehicle.vehicles);
        activity.startActivity(intent);
    }




}
