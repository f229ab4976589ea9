package app.reminder;

import android.view.View;

import g0.b.c.q;

/**
 * Dialog dismiss listener
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final q dialog;

    public DialogDismissListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
