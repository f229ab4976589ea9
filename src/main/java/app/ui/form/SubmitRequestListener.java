package app.ui.form;

import android.view.View;

import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The discard dialog is closed first, then the form is left without saving.
 */
public final class SubmitRequestListener implements View.OnClickListener {

    public final RequestDeviceFormActivity activity;

    public final AppCompatDialog dialog;

    public SubmitRequestListener(RequestDeviceFormActivity activity, AppCompatDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }



}
