/*
 * Click listener whose sole effect is dismissing the dialog it holds; the clicked view is ignored.
 */
package app.vehicle.detail;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class CloseDialogListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public CloseDialogListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }
}
