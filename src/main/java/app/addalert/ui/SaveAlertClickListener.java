package app.addalert.ui;

import android.view.View;

import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;

import g0.b.c.q;

/**
 * Save button of the confirm dialog. It sends the form built from the activity under alertId, then
 * shows the loader and closes the dialog.
 */
public final class SaveAlertClickListener implements View.OnClickListener {
    public final AddAlertActivity activity;
    public final q dialog;

    public SaveAlertClickListener(AddAlertActivity addAlertActivity, q alertDialog) {
        this.activity = addAlertActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddAlertActivity.getViewModel(this.activity).insertUpdateDeleteData(this.activity.alertId, AddAlertActivity.createSaveBean(this.activity), 2);
        this.activity.showLoading();
        this.dialog.dismiss();
    }
}
