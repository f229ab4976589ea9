package app.ui.form;

import android.view.View;

import g0.b.c.q;

/**
 * A click only dismisses the dialog this listener was built with.
 */
public final class CloseDialogListener implements View.OnClickListener {

    public final q dialog;

    public CloseDialogListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
