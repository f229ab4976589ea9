/*
 * Sets the request activity's dirty flag on every text change; the before and after callbacks do
 * nothing.
 */
package app.ui.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;

public final class DeviceFormTextWatcher implements TextWatcher {
    public final RequestDeviceFormActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public DeviceFormTextWatcher(RequestDeviceFormActivity requestDeviceFormActivity) {
        this.activity = requestDeviceFormActivity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Deletions count as well. Nothing here clears the flag, so once it is set it stays true.
        this.activity.setDirty(true);
    }
}
