/*
 * Handles the list of vehicle models. On success each model is appended to the activity's
 * documentTypes list as an id and name item. In add mode the form is then shown with an empty
 * vehicle holding one blank detail per property id, used as both current and draft vehicle.
 * Otherwise a coroutine is launched to fetch the existing vehicle. Errors show a server-error
 * toast, and unlike the other result observers here, the loading indicator is not hidden.
 */
package app.vehicle.detail;

import androidx.core.widget.NestedScrollView;

import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.GetVehicleDetailJob;
import app.viewmodel.VehicleDetailViewModel;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.model.VehicleModelItem;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VehicleModelsObserver<T> implements Observer {
    public final VehicleDetailActivity activity;

    @Override
    public void onChanged(Object o) {
        Result result = (Result) o;
        if (result instanceof Result.Success) {
            // The unchecked cast assumes the success data is a list of VehicleModelItem. Items are
            // appended, so a second success emission adds the models again after the first set.
            for (VehicleModelItem vehicleModelItem : (ArrayList<VehicleModelItem>) ((Result.Success) result).data) {
                activity.documentTypes.add(new DefaultItem(String.valueOf(vehicleModelItem.getId()), vehicleModelItem.getModel()));
            }
            if (activity.addMode) {
                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) activity.findCachedViewById(R.id.shimmerView);
                shimmerFrameLayout.setVisibility(8);
                NestedScrollView nestedScrollView = (NestedScrollView) activity.findCachedViewById(R.id.panelMain);
                nestedScrollView.setVisibility(0);
                // New vehicle: start from an empty detail with the default fields
                VehicleDetailItem vehicleDetailItem = new VehicleDetailItem();
                Iterator<Integer> it = VehicleDetailActivity.vehiclePropertyIds.iterator();
                while (it.hasNext()) {
                    // Each property id becomes one VehicleDetail. Ids 1, 2, 4, 5 and 6 get their
                    // id and key name set, and any other id adds a detail left at its defaults.
                    int intValue = ((Number) it.next()).intValue();
                    VehicleDetailItem.VehicleDetail vehicleDetail = new VehicleDetailItem.VehicleDetail();
                    if (intValue != 1) {
                        if (intValue != 2) {
                            if (intValue != 4) {
                                if (intValue != 5) {
                                    if (intValue == 6) {
                                        vehicleDetail.setId(6);
                                        vehicleDetail.setKeyName("purchase_date");
                                    }
                                } else {
                                    vehicleDetail.setId(5);
                                    vehicleDetail.setKeyName("engine_number");
                                }
                            } else {
                                vehicleDetail.setId(4);
                                vehicleDetail.setKeyName("vin_number");
                            }
                        } else {
                            vehicleDetail.setId(2);
                            vehicleDetail.setKeyName("vehicle_model");
                        }
                    } else {
                        vehicleDetail.setId(1);
                        vehicleDetail.setKeyName("registration_number");
                    }
                    vehicleDetailItem.getVehicleDetail().add(vehicleDetail);
                }
                // Current and draft point to the same new item, so add mode keeps no separate
                // untouched copy.
                VehicleDetailActivity.getViewModel(activity).setCurrentVehicle(vehicleDetailItem);
                VehicleDetailActivity.getViewModel(activity).setDraftVehicle(vehicleDetailItem);
            } else {
                // Load the vehicle detail in the view model's scope
                VehicleDetailViewModel viewModel = VehicleDetailActivity.getViewModel(activity);
                int vehicleId = activity.vehicleId;
                // The job runs in the view model's coroutine scope, so it is cancelled when the
                // view model is cleared rather than with the activity. vehicleId is read before
                // launch, so the job uses the id held at this emission.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GetVehicleDetailJob(viewModel, vehicleId).execute(continuation));
            }
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, activity);
        }
    }

    public VehicleModelsObserver(VehicleDetailActivity vehicleDetailActivity) {
        activity = vehicleDetailActivity;
    }
}
