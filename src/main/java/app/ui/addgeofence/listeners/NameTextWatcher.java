package app.ui.addgeofence.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

public final class NameTextWatcher implements TextWatcher {
    public final AddGeoFenceActivity activity;

    public NameTextWatcher(AddGeoFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Marks the geofence edited on every change and stores the new name. Null text is stored as an
     * empty string.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        AddGeoFenceActivity.getViewModel(this.activity).setSaved(true);
        if (charSequence != null) {
            AddGeoFenceActivity.getViewModel(this.activity).setName(charSequence.toString());
        } else {
            AddGeoFenceActivity.getViewModel(this.activity).setName("");
        }
    }
}
