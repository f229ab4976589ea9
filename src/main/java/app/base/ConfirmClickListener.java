package app.base;

import android.view.View;

import g0.b.c.q;

public final class ConfirmClickListener implements View.OnClickListener {
    public final BaseActivity listener;
    public final q dialog;

    public ConfirmClickListener(BaseActivity listener, q dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        // Closes the dialog, then asks the activity to request storage permission.
        dialog.dismiss();
        listener.requestStoragePermission();
    }
}
