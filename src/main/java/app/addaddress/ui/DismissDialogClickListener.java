package app.addaddress.ui;

import android.view.View;

import g0.b.c.q;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final q dialog;

    public DismissDialogClickListener(q dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the dialog and nothing more; the view argument is ignored.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
