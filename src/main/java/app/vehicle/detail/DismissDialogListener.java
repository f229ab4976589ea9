package app.vehicle.detail;

import android.view.View;

import g0.b.c.q;

public final class DismissDialogListener implements View.OnClickListener {
    public final q dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissDialogListener(q dialog) {
        this.dialog = dialog;
    }
}
