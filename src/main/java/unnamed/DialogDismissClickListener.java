/*
 * Dismisses the AppCompatDialog held in target when clicked; actions 0 and 1 do exactly the same,
 * and any other action throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Only 0 and 1 are handled; other values are accepted by the constructor and fail on the first
     * click.
     */
    public final int action;

    public DialogDismissClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ((AppCompatDialog) this.target).dismiss();
                return;
            case 1:
                ((AppCompatDialog) this.target).dismiss();
                return;
            default:
                throw null;
        }
    }
}
