/*
 * Handles the outcome of an alert save. The loading indicator is always hidden first. On success a
 * toast is chosen from the returned operation code, the result is set to OK and the editor closes.
 * On error a server-error toast is shown and the screen stays open so the user can retry.
 */
package app.addalert.ui;

import androidx.lifecycle.Observer;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;

import app.base.Result;
import app.map.AppHelpersKt;

public final class AddAlertFinishObserver<T> implements Observer {
    public final AddAlertActivity activity;

    public AddAlertFinishObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object result) {
        Result result2 = (Result) result;
        this.activity.hideLoading();
        if (result2 instanceof Result.Success) {
            // The operation code maps 0 to added, 1 to updated and 2 to deleted; any other value
            // shows no toast but still reaches setResult and finish.
            int intValue = ((Number) ((Result.Success) result2).data).intValue();
            if (intValue != 0) {
                if (intValue != 1) {
                    if (intValue == 2) {
                        AddAlertActivity activity2 = this.activity;
                        activity2.showToast(activity2.getString(R.string.alert_deleted_successfully));
                    }
                } else {
                    AddAlertActivity activity3 = this.activity;
                    activity3.showToast(activity3.getString(R.string.alert_update_successfully));
                }
            } else {
                AddAlertActivity activity4 = this.activity;
                activity4.showToast(activity4.getString(R.string.alert_added_successfully));
            }
            // -1 is Activity.RESULT_OK, which the launching screen receives in onActivityResult.
            this.activity.setResult(-1);
            this.activity.finish();
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
