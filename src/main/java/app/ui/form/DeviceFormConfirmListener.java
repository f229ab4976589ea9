package app.ui.form;

import android.view.View;

import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;

import g0.b.c.q;

public final class DeviceFormConfirmListener implements View.OnClickListener {
    public final RequestDeviceFormActivity activity;
    public final q dialog;

    public DeviceFormConfirmListener(RequestDeviceFormActivity requestDeviceFormActivity, q dialog) {
        this.activity = requestDeviceFormActivity;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed first, so it is already closed whatever submitForm then does or
     * throws.
     */
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.activity.submitForm();
    }
}
