package app.addaddress.ui;

import android.view.View;

import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import g0.b.c.q;

public final class CancelAddressClickListener implements View.OnClickListener {
    public final AddAddressActivity activity;
    public final q dialog;

    public CancelAddressClickListener(AddAddressActivity addAddressActivity, q dialog) {
        this.activity = addAddressActivity;
        this.dialog = dialog;
    }

    /**
     * Leaves the screen without saving anything: finishes the activity, then dismisses the dialog.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
        this.dialog.dismiss();
    }
}
