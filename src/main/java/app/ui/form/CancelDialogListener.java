/*
 * Click handler that dismisses the dialog it was built with, whatever view was clicked; it keeps
 * no other state.
 */
package app.ui.form;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class CancelDialogListener implements View.OnClickListener {

    public final AppCompatDialog dialog;

    public CancelDialogListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
