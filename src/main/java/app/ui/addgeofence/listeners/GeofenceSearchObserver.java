/*
 * Handles the coordinates found for a searched place. It takes the first location, replaces the
 * previous address marker with a new one there, shows it, zooms the camera to it and closes the
 * place search dialog. The marker handle is kept in the activity's pendingState so the next result
 * can remove it.
 */
package app.ui.addgeofence.listeners;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.LocationsItem;
import com.welratec.minitrakzee.model.SearchedPlaceCoordinatesBean;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import app.base.Result;
import app.map.AppHelpersKt;

import java.util.List;

public final class GeofenceSearchObserver<T> implements Observer<Result<? extends T>> {

    public final AddGeoFenceActivity activity;

    public GeofenceSearchObserver(AddGeoFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Result<? extends T> result) {

        if (result instanceof Result.Success) {
            SearchedPlaceCoordinatesBean data = (SearchedPlaceCoordinatesBean) ((Result.Success) result).data;
            List<LocationsItem> locations = data.getLocations();
            // A null or empty location list leaves the marker, the camera and the dialog as they
            // are.
            if (locations != null && !locations.isEmpty()) {
                // Geometry y is passed as latitude and x as longitude, so y 48.1 and x 11.5 become
                // LatLng(48.1, 11.5); later locations are ignored.
                LatLng latLng = new LatLng(locations.get(0).getFeature().getGeometry().getY(), locations.get(0).getFeature().getGeometry().getX());
                // Replace the previously placed address marker
                Object item = activity.pendingState;
                if (item != null) {
                    activity.removeMarker(item);
                }
                // pendingState is assigned inside the call, so the new marker is stored before it
                // is made visible.
                activity.setMarkerVisible(activity.pendingState = activity.addMarkerBitmap(latLng, AppHelpersKt.getSVGToBitmap(activity, R.drawable.ic_address_marker),
                        0.5f, 1f, 0f), true);
                activity.moveCameraTo(latLng, 15.6f);
                AddGeoFenceActivity.getPlaceSearchDialog(this.activity).dismiss();
            }
        } else {
            if (result instanceof Result.Error) {
            }
        }
    }


}
