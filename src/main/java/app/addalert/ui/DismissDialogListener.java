/*
 * Stateless dialog button handler shared through INSTANCE; it dismisses whichever dialog reports
 * the click and ignores the button index.
 */
package app.addalert.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
