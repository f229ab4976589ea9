/*
 * Handles the server's validation of an alert before it is saved. If validation passes, it starts
 * the insert or update through the view model and shows loading again. If validation fails with a
 * message, it shows that message in a dialog that only its OK button can close. If validation
 * fails without a message, or the call itself errors, it shows a toast.
 */
package app.addalert.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;

import app.base.Result;
import app.map.AppHelpersKt;
import app.network.api.ApiResponse;
import app.viewmodel.AddAlertViewModel;

public final class AddAlertValidationObserver<T> implements Observer {
    public final AddAlertActivity activity;

    public AddAlertValidationObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object result) {
        Result result2 = (Result) result;
        // Loading is hidden first for every outcome; only the passing branch turns it back on,
        // because that branch starts a second request.
        this.activity.hideLoading();
        if (result2 instanceof Result.Success) {
            if (((ApiResponse) ((Result.Success) result2).data).isSuccess()) {
                AddAlertViewModel viewModel = AddAlertActivity.getAddAlertViewModel(this.activity);
                AddAlertActivity addAlertActivity = this.activity;
                // The operation is 0 (insert) when alertId is 0, meaning a new alert, and 1
                // (update) otherwise, the same codes AddAlertFinishObserver turns into added and
                // updated toasts.
                viewModel.insertUpdateDeleteData(addAlertActivity.alertId, AddAlertActivity.createSaveBean(addAlertActivity), this.activity.alertId == 0 ? 0 : 1);
                this.activity.showLoading();
            } else if (((ApiResponse) ((Result.Success) result2).data).getMessage().length() > 0) {
                // the server rejected the alert with a message, e.g. a duplicate
                AddAlertActivity current = this.activity;
                String alertMessage = ((ApiResponse) ((Result.Success) result2).data).getMessage();
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(current, R.style.AlertDialogTheme);
                alertBuilder.setTitle(R.string.duplicate);
                alertBuilder.setMessage(alertMessage);
                // Not cancelable, so back or an outside tap cannot close it; only the OK button
                // does.
                alertBuilder.setCancelable(false);
                String string = current.getString(R.string.ok);
                alertBuilder.setPositiveButton(string, DismissDialogListener.INSTANCE);
                alertBuilder.create().show();
            } else {
                // Reached when validation failed and the message is empty.
                this.activity.showServerErrorToast();
            }
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
