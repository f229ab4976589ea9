package app.addalert.ui;

import android.view.View;

import g0.b.c.q;

/**
 * Same effect as CloseDialogClickListener: it dismisses the dialog and nothing else.
 */
public final class CancelDialogClickListener implements View.OnClickListener {
    public final q dialog;

    public CancelDialogClickListener(q alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
