/*
 * Dismisses its dialog on any click; the clicked view is ignored and no other state is kept.
 */
package app.ui.form;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class CloseDialogListener implements View.OnClickListener {

    public final AppCompatDialog dialog;

    public CloseDialogListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
