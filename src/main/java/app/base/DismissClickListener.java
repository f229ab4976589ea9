package app.base;

import android.view.View;

import g0.b.c.q;

public final class DismissClickListener implements View.OnClickListener {
    public final q dialog;

    public DismissClickListener(q dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
