/*
 * Handles the outcome of saving or deleting an address. It first hides the loading indicator. On
 * success it shows a toast chosen by the returned code and closes the activity with RESULT_OK. On
 * error it shows a server-exception toast and leaves the screen open.
 */
package app.addaddress.ui;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import app.base.Result;
import app.map.AppHelpersKt;
import androidx.lifecycle.Observer;

public final class AddressResultObserver<T> implements Observer {
    public final AddAddressActivity activity;

    public AddressResultObserver(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        Result result2 = (Result) o;
        // Hidden before branching so the indicator clears on both success and error.
        this.activity.hideLoading();
        if (result2 instanceof Result.Success) {
            // Code 0 shows the added message, 1 the updated message and 2 the deleted message; any
            // other value, e.g. 5, shows no toast but still finishes.
            int intValue = ((Number) ((Result.Success) result2).data).intValue();
            if (intValue != 0) {
                if (intValue == 1) {
                    AddAddressActivity addAddressActivity = this.activity;
                    addAddressActivity.showToast(addAddressActivity.getString(R.string.address_update_successfully));
                } else if (intValue == 2) {
                    AddAddressActivity addAddressActivity2 = this.activity;
                    addAddressActivity2.showToast(addAddressActivity2.getString(R.string.address_deleted_successfully));
                }
            } else {
                AddAddressActivity addAddressActivity3 = this.activity;
                addAddressActivity3.showToast(addAddressActivity3.getString(R.string.address_added_successfully));
            }
            // -1 is Activity.RESULT_OK; a caller that started this screen for a result, such as
            // the overview with request 2002, receives it.
            this.activity.setResult(-1);
            this.activity.finish();
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
