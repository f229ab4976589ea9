/*
 * Click handler that only dismisses the dialog given at construction, with the same effect as the
 * cancel-dialog listener.
 */
package app.addalert.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public CloseDialogClickListener(AppCompatDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
