package app.ui.addgeofence.listeners;

import android.view.View;

import g0.b.c.q;

/**
 * Only closes the dialog. The activity and its data are left as they are.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final q dialog;

    public DismissDialogListener(q dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
