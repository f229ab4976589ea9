package app.ui.form;

import android.view.View;

import g0.b.c.q;

/**
 * A click only dismisses the dialog given at construction.
 */
public final class CancelDialogListener implements View.OnClickListener {

    public final q dialog;

    public CancelDialogListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
