package app.ui.addgeofence.listeners;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.GeoFenceRecordBean;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import app.base.Result;
import app.map.AppHelpers;
import app.viewmodel.AddGeoFenceViewModel;
import app.viewmodel.GetGeoFenceCategoryCoroutine;
import app.lib.util.CoroutineLauncher;

/**
 * Copies a loaded geofence into the view model and then starts the category load. That order
 * matters because AddGeoFenceObserver defaults to the first category only while selectedCategoryId
 * is 0. Loading categories after the record means the record's category is kept.
 */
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
            if (AddGeoFenceActivity.getViewModel(this.activity).geoFenceRecord == null) {
                AddGeoFenceActivity.getViewModel(this.activity).isLoading = true;
                AddGeoFenceActivity.getViewModel(this.activity).geoFenceRecord = (GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data;
                AddGeoFenceActivity.getViewModel(this.activity).setName(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getGeoFenceName());
                AddGeoFenceActivity.getViewModel(this.activity).selectedCategoryId = ((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getCategoryId();
                AddGeoFenceActivity.getViewModel(this.activity).typeId = ((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getTypeId();
                AddGeoFenceActivity.getViewModel(this.activity).tolerance = ((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getTolerance();
                AddGeoFenceActivity.getViewModel(this.activity).setDescription(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getDescription());
                AddGeoFenceActivity.getViewModel(this.activity).setFillColor(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getFillColor());
                AddGeoFenceActivity.getViewModel(this.activity).setStrokeColor(((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getStrokeColor());
                // Points are cleared first, so the stored shape holds only this record's points.
                AddGeoFenceActivity.getViewModel(this.activity).latLngs.clear();

                for (GeoFenceRecordBean.GeoFencePoint geoFencePoint : ((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getGeoFencePoint()) {
                    AddGeoFenceActivity.getViewModel(this.activity).latLngs.add(new LatLng(geoFencePoint.getLatitude(), geoFencePoint.getLongitude()));
                }

                // Only circles (type 1) carry a radius. The stored value is multiplied by 1000, so
                // 2 becomes 2000.
                if (((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getTypeId() == 1) {
                    AddGeoFenceActivity.getViewModel(this.activity).radius = ((GeoFenceRecordBean) ((Result.Success) geoFenceRecord).data).getRadius() * 1000;
                }

                // Visibility and the seek bar are updated after typeId and radius are set, so they
                // reflect the loaded record.
                this.activity.updateControlVisibility();
                AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) this.activity.findCachedView(R.id.seekBarCircle);
                appCompatSeekBar.setProgress(CoroutineLauncher.toProgress(AddGeoFenceActivity.getViewModel(this.activity).radius));
            }

            // Categories are requested on every success, including later ones that skip the copy
            // above.
            AddGeoFenceViewModel viewModel = AddGeoFenceActivity.getViewModel(this.activity);
            GetGeoFenceCategoryCoroutine getGeoFenceCategories = new GetGeoFenceCategoryCoroutine(viewModel, null);
            CoroutineLauncher.launch(g0.h.b.e.z(viewModel), null, null, getGeoFenceCategories, 3, null);
        } else if (geoFenceRecord instanceof Result.Error) {
            // On error no category load is started.
            AppHelpers.Companion.showServerExceptionToast((Result.Error) geoFenceRecord, this.activity);
        }
    }
}
