package app.base;

import android.view.View;

import g0.b.c.q;

public final class CancelClickListener implements View.OnClickListener {
    public final q dialog;

    public CancelClickListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
