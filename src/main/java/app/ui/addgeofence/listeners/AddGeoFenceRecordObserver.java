/*
 * Loads an existing geofence record into the view model and then starts the category request. On
 * the first successful record it copies name, category, type, tolerance, description, colours and
 * points. It then scales the radius for circles, refreshes control visibility and sets the circle
 * seek bar. Every success, the first or a later one, then launches the category request in the
 * view model's coroutine scope. An error shows a toast and no categories are requested.
 */
package app.ui.addgeofence.listeners;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.GeoFenceRecordBean;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.AddGeoFenceViewModel;
import app.viewmodel.GetGeoFenceCategoryCoroutineKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AddGeoFenceRecordObserver<T> implements Observer {
    public final AddGeoFenceActivity activity;

    public AddGeoFenceRecordObserver(AddGeoFenceActivity addGeoFenceActivity) {
        this.activity = addGeoFenceActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object result) {
        Result geoFenceRecord = (Result) result;
        if (geoFenceRecord instanceof Result.Success) {
            // copy the record into the view model only on the first load
            if (AddGeoFenceActivity.getViewModel(this.activity).getGeoFenceRecord() == null) {
                AddGeoFenceActivity.getViewModel(this.activity).setLoading(true);
                AddGeoFenceActivity.getViewModel(this.activity).setGeoFenceRecord((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data);
                AddGeoFenceActivity.getViewModel(this.activity).setName(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getGeoFenceName());
                // The record's categoryId goes to selectedCategoryId, while its typeId goes to the
                // view model's categoryId, which the form treats as the shape type (1 circle, 2
                // rectangle, 3 polygon).
                AddGeoFenceActivity.getViewModel(this.activity).setSelectedCategoryId(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getCategoryId());
                AddGeoFenceActivity.getViewModel(this.activity).setCategoryId(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getTypeId());
                AddGeoFenceActivity.getViewModel(this.activity).setTolerance(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getTolerance());
                AddGeoFenceActivity.getViewModel(this.activity).setDescription(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getDescription());
                AddGeoFenceActivity.getViewModel(this.activity).setFillColor(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getFillColor());
                AddGeoFenceActivity.getViewModel(this.activity).setStrokeColor(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getStrokeColor());
                // The point list is cleared before refilling, so reloading does not append the
                // record's points to old ones; points keep the record's order.
                AddGeoFenceActivity.getViewModel(this.activity).getLatLngs().clear();

                for (GeoFenceRecordBean.GeoFencePoint geoFencePoint : ((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getGeoFencePoint()) {
                    AddGeoFenceActivity.getViewModel(this.activity).getLatLngs().add(new LatLng(geoFencePoint.getLatitude(), geoFencePoint.getLongitude()));
                }

                // Only circles (type 1) carry a radius. It is multiplied by 1000, so a stored 0.5
                // becomes 500 in the view model.
                if (((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getTypeId() == 1) {
                    AddGeoFenceActivity.getViewModel(this.activity).setRadius(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getRadius() * 1000);
                }

                // Visibility and the seek bar are updated after the type and radius are set, so they
                // reflect the loaded record.
                this.activity.updateControlVisibility();
                AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) this.activity.findCachedViewById(R.id.seekBarCircle);
                // roundToInt turns the double radius into the seek bar's int progress, so 500.4
                // gives 500.
                appCompatSeekBar.setProgress(MathKt.roundToInt(AddGeoFenceActivity.getViewModel(this.activity).getRadius()));
            }

            AddGeoFenceViewModel viewModel = AddGeoFenceActivity.getViewModel(this.activity);
            // The category request starts only after the record fields are set, so its result sees
            // the record's category and type; the coroutine runs in viewModelScope and is
            // cancelled when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GetGeoFenceCategoryCoroutineKt.getGeoFenceCategory(viewModel, continuation));
        } else if (geoFenceRecord instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) geoFenceRecord, this.activity);
        }
    }
}
