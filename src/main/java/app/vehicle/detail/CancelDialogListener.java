package app.vehicle.detail;

import android.view.View;

import g0.b.c.q;

public final class CancelDialogListener implements View.OnClickListener {
    public final q dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public CancelDialogListener(q dialog) {
        this.dialog = dialog;
    }
}
