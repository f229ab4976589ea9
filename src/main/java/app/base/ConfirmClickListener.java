/*
 * Click handler that dismisses the dialog and then asks the activity to request storage
 * permission.
 */
package app.base;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class ConfirmClickListener implements View.OnClickListener {
    public final BaseActivity listener;
    public final AppCompatDialog dialog;

    public ConfirmClickListener(BaseActivity listener, AppCompatDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
        // The dialog is closed before the permission request starts.
        listener.requestStoragePermission();
    }
}
