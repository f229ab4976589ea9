/*
 * Click listener that closes its stored dialog by calling dismiss. The clicked view is ignored, so
 * any view can share it.
 */
package app.reminder;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog close listener
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DialogCloseListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
