/*
 * Click handler that only dismisses the given dialog.
 */
package app.base;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public CancelClickListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
