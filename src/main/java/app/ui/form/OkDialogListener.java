package app.ui.form;

import android.view.View;

import g0.b.c.q;

/**
 * A click only dismisses the dialog it was built with.
 */
public final class OkDialogListener implements View.OnClickListener {

    public final q dialog;

    public OkDialogListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
