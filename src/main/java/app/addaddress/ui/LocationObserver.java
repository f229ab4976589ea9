/*
 * Turns the coordinates result of a place search into a selected map location. On success with at
 * least one location, it hands the first entry's point to the activity and closes the place-search
 * dialog. A null or empty list leaves the screen unchanged, and so does an error, which shows no
 * toast.
 */
package app.addaddress.ui;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.model.LocationsItem;
import com.welratec.minitrakzee.model.SearchedPlaceCoordinatesBean;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import app.base.Result;
import androidx.lifecycle.Observer;

import java.util.List;

public final class LocationObserver<T> implements Observer {
    public final AddAddressActivity activity;

    public LocationObserver(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        Result result2 = (Result) o;
        if (result2 instanceof Result.Success) {
            List<LocationsItem> locations = ((SearchedPlaceCoordinatesBean) ((Result.Success) result2).data).getLocations();
            // Entries after the first are ignored.
            if (locations != null && !locations.isEmpty()) {
                AddAddressActivity addAddressActivity = this.activity;
                // The geometry's y is passed as latitude and x as longitude, matching LatLng(lat,
                // lng); e.g. x 4.9, y 52.37 gives LatLng(52.37, 4.9).
                LatLng latLng = new LatLng(locations.get(0).getFeature().getGeometry().getY(), locations.get(0).getFeature().getGeometry().getX());
                int requestCode = AddAddressActivity.REQUEST_CODE;
                addAddressActivity.onLocationSelected(latLng);
                // Dismissed after onLocationSelected, so the dialog closes only once the location
                // has been handed over.
                AddAddressActivity.getPlaceSearchDialog(this.activity).dismiss();
            }
        } else if (result2 instanceof Result.Error) {
        }
    }
}
