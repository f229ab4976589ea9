/*
 * Click handler for a dialog button that leaves the address screen: it finishes the activity and
 * then dismisses the dialog.
 */
package app.addaddress.ui;

import android.view.View;

import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class CancelAddressClickListener implements View.OnClickListener {
    public final AddAddressActivity activity;
    public final AppCompatDialog dialog;

    public CancelAddressClickListener(AddAddressActivity addAddressActivity, AppCompatDialog dialog) {
        this.activity = addAddressActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // finish() only schedules teardown, so the dialog is still showing here and is dismissed
        // explicitly next.
        this.activity.finish();
        this.dialog.dismiss();
    }
}
