package app.reminder;

import android.view.View;

import g0.b.c.q;

/**
 * Dialog cancel listener
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final q dialog;

    public DialogCancelListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
