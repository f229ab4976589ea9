package app.addalert.ui;

import android.view.View;

import g0.b.c.q;

/**
 * Closes the dialog only. The activity and the form are left as they are.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final q dialog;

    public CloseDialogClickListener(q alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
