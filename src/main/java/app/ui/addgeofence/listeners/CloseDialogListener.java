/*
 * Click listener that only dismisses the dialog it was created with, leaving the screen beneath it
 * open.
 */
package app.ui.addgeofence.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class CloseDialogListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public CloseDialogListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
