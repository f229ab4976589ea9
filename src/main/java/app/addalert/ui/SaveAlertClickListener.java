/*
 * Click handler that passes the activity's alertId and a bean built by createSaveBean to the view
 * model's insertUpdateDeleteData with the value 2, then shows loading and dismisses the dialog.
 */
package app.addalert.ui;

import android.view.View;

import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class SaveAlertClickListener implements View.OnClickListener {
    public final AddAlertActivity activity;
    public final AppCompatDialog dialog;

    public SaveAlertClickListener(AddAlertActivity addAlertActivity, AppCompatDialog alertDialog) {
        this.activity = addAlertActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddAlertActivity.getAddAlertViewModel(this.activity).insertUpdateDeleteData(this.activity.alertId, AddAlertActivity.createSaveBean(this.activity), 2);
        // The loading indicator is shown after the request has been started, and this listener
        // does not hide it again.
        this.activity.showLoading();
        this.dialog.dismiss();
    }
}
