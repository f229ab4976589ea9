package app.ui.form;

import android.view.View;

import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;

import g0.b.c.q;

/**
 * The confirmation dialog is closed first, then the activity submits the request.
 */
public final class SubmitRequestListener implements View.OnClickListener {

    public final RequestDeviceFormActivity activity;

    public final q dialog;

    public SubmitRequestListener(RequestDeviceFormActivity activity, q dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        RequestDeviceFormActivity.submitRequest(activity);
    }



}
