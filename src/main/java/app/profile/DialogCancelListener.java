/*
 * Click listener that dismisses the dialog given to its constructor, whichever view it is attached
 * to; it holds no other state.
 */
package app.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogCancelListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DialogCancelListener(AppCompatDialog appCompatDialog) {
        this.dialog = appCompatDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
