package app.addaddress.ui;

import android.view.View;

import g0.b.c.q;

public final class DismissDialogListener implements View.OnClickListener {
    public final q dialog;

    public DismissDialogListener(q dialog) {
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog; the clicked view is not used.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
