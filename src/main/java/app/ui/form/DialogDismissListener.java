/*
 * Click listener whose only effect is to dismiss the dialog passed to its constructor.
 */
package app.ui.form;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DialogDismissListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
