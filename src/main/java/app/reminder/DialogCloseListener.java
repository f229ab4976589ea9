package app.reminder;

import android.view.View;

import g0.b.c.q;

/**
 * Dialog close listener
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final q dialog;

    public DialogCloseListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
