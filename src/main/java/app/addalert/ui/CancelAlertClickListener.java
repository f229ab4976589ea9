/*
 * Click handler that closes the add-alert activity and then dismisses the dialog; both are
 * supplied at construction.
 */
package app.addalert.ui;

import android.view.View;

import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class CancelAlertClickListener implements View.OnClickListener {
    public final AddAlertActivity activity;
    public final AppCompatDialog dialog;

    public CancelAlertClickListener(AddAlertActivity addAlertActivity, AppCompatDialog alertDialog) {
        this.activity = addAlertActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // finish comes before dismiss, so the activity is already finishing while the dialog
        // closes.
        this.activity.finish();
        this.dialog.dismiss();
    }
}
