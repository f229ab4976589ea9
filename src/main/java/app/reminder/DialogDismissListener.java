/*
 * Click listener whose only effect is dismissing the dialog passed to its constructor. The clicked
 * view plays no part.
 */
package app.reminder;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog dismiss listener
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DialogDismissListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
