package app.ui.addgeofence.listeners;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

/** Stores the geofence's name as it is typed. */
public final class NameTextWatcher extends GeofenceFieldWatcher {
    public NameTextWatcher(AddGeoFenceActivity activity) {
        super(activity);
    }

    @Override
    void store(String text) {
        AddGeoFenceActivity.getViewModel(this.activity).setName(text);
    }
}
