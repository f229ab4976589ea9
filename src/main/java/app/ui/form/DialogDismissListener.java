package app.ui.form;

import android.view.View;

import g0.b.c.q;

/**
 * Click handler that only dismisses the given dialog and does nothing else.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final q dialog;

    public DialogDismissListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
