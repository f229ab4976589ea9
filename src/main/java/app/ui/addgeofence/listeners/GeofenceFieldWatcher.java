package app.ui.addgeofence.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

/** What the geofence's name and description watchers share; each stores the text its own way. */
abstract class GeofenceFieldWatcher implements TextWatcher {
    public final AddGeoFenceActivity activity;

    GeofenceFieldWatcher(AddGeoFenceActivity activity) {
        this.activity = activity;
    }

    abstract void store(String text);

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /** Marks the geofence edited on every change and stores the new text. Null text is stored as an empty string. */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        AddGeoFenceActivity.getViewModel(this.activity).setSaved(true);
        store(charSequence != null ? charSequence.toString() : "");
    }
}
