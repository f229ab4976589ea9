/*
 * Click listener that only dismisses the dialog passed to its constructor, regardless of which
 * view was clicked.
 */
package app.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogCloseListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DialogCloseListener(AppCompatDialog appCompatDialog) {
        this.dialog = appCompatDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
