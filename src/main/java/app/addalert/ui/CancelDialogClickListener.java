/*
 * Click handler that only dismisses the dialog passed to its constructor and leaves the activity
 * open.
 */
package app.addalert.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public CancelDialogClickListener(AppCompatDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
