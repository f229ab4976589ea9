/*
 * Dismisses its own dialog when clicked and does nothing else.
 */
package app.ui.addgeofence.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissDialogListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DismissDialogListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
