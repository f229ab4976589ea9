/*
 * Click handler that only dismisses the dialog passed to its constructor, leaving the activity and
 * any entered data as they are.
 */
package app.addaddress.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DismissDialogClickListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
