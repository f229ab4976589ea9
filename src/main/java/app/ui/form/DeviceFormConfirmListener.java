package app.ui.form;

import android.view.View;

import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class DeviceFormConfirmListener implements View.OnClickListener {
    public final RequestDeviceFormActivity activity;
    public final AppCompatDialog dialog;

    public DeviceFormConfirmListener(RequestDeviceFormActivity requestDeviceFormActivity, AppCompatDialog dialog) {
        this.activity = requestDeviceFormActivity;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed first, so it is already closed whatever updateRequestedVehicleCount
     * then does or throws.
     */
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.activity.updateRequestedVehicleCount();
    }
}
