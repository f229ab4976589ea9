/*
 * Holds the description half of the two geofence field watchers; the shared base marks the
 * geofence edited before it calls store.
 */
package app.ui.addgeofence.listeners;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

/** Stores the geofence's description as it is typed. */
public final class DescriptionTextWatcher extends GeofenceFieldWatcher {
    public DescriptionTextWatcher(AddGeoFenceActivity activity) {
        super(activity);
    }

    @Override
    void store(String text) {
        AddGeoFenceActivity.getViewModel(this.activity).setDescription(text);
    }
}
