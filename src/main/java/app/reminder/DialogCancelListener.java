/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked. The view
 * argument is never read.
 */
package app.reminder;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog cancel listener
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DialogCancelListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
