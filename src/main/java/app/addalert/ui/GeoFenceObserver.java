/*
 * Turns the geofence list result into check items for the geofence dialog: an "All" entry with id
 * "0", then one entry per geofence, each checked against the comma-separated ids from
 * getAddressBookId. The dialog gets the items with that id string, and its selected text is shown
 * in dsTvGeoFenceArea. Loading is hidden first; errors show a server-exception toast.
 */
package app.addalert.ui;

import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpersKt;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.GeoFenceOverviewBean;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class GeoFenceObserver<T> implements Observer<Result<? extends ArrayList<GeoFenceOverviewBean>>> {
    public final AddAlertActivity activity;

    public GeoFenceObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends ArrayList<GeoFenceOverviewBean>> result) {
        Result<? extends ArrayList<GeoFenceOverviewBean>> state = result;
        this.activity.hideLoading();
        if (state instanceof Result.Success) {
            ArrayList<DefaultItem> arrayList = new ArrayList<>();
            String string = this.activity.getString(R.string.all);
            // "All" is checked when the id count equals the geofence count, or when the id string
            // is "0" in any case. Example: 3 geofences with ids "2,5,9" give 3 == 3, so "All" is
            // checked, while ids "2,5" give 2 != 3.
            arrayList.add(new DefaultItem("0", string, ((ArrayList) ((Result.Success) state).data).size() == StringsKt.split(AddAlertActivity.getAddAlertViewModel(this.activity).getAddressBookId(), new String[]{","}, false, 0).size() || StringsKt.equals(AddAlertActivity.getAddAlertViewModel(this.activity).getAddressBookId(), "0", true)));
            for (GeoFenceOverviewBean geoFenceOverviewBean : (ArrayList<GeoFenceOverviewBean>) ((Result.Success) state).data) {
                DefaultItem defaultItem = new DefaultItem();
                defaultItem.setName(geoFenceOverviewBean.getGeoFenceName());
                defaultItem.setId(String.valueOf(geoFenceOverviewBean.getGeoFenceId()));
                // An id string of "0" checks every geofence; otherwise each geofence id is matched
                // as a string against the split list.
                if (StringsKt.equals(AddAlertActivity.getAddAlertViewModel(this.activity).getAddressBookId(), "0", true)) {
                    defaultItem.setCheck(true);
                } else {
                    defaultItem.setCheck(StringsKt.split(AddAlertActivity.getAddAlertViewModel(this.activity).getAddressBookId(), new String[]{","}, false, 0).contains(String.valueOf(geoFenceOverviewBean.getGeoFenceId())));
                }
                arrayList.add(defaultItem);
            }
            // Unlike the vehicle observer, this one hands a "0" id string to the dialog unchanged
            // instead of expanding it into explicit ids.
            AddAlertActivity.getGeoFenceDialog(this.activity).setItems(arrayList, AddAlertActivity.getAddAlertViewModel(this.activity).getAddressBookId());
            ((DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvGeoFenceArea)).setValueText(AddAlertActivity.getGeoFenceDialog(this.activity).getSelectedText());
        } else if (state instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) state, this.activity);
        }
    }
}
