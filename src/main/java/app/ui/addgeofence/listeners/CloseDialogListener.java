package app.ui.addgeofence.listeners;

import android.view.View;

import g0.b.c.q;

/**
 * Only closes the dialog. Nothing is saved or changed.
 */
public final class CloseDialogListener implements View.OnClickListener {
    public final q dialog;

    public CloseDialogListener(q dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
