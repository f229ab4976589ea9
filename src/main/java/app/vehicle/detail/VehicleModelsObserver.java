package app.vehicle.detail;

import androidx.core.widget.NestedScrollView;

import app.base.Result;
import app.map.AppHelpers;
import app.viewmodel.GetVehicleDetailJob;
import app.viewmodel.VehicleDetailViewModel;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.model.VehicleModelItem;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import g0.o.e0_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class VehicleModelsObserver<T> implements e0_2 {
    public final VehicleDetailActivity activity;

    @Override
    public void onChanged(Object o) {
        Result result = (Result) o;
        if (result instanceof Result.Success) {
            for (VehicleModelItem vehicleModelItem : (ArrayList<VehicleModelItem>) ((Result.Success) result).data) {
                activity.documentTypes.add(new DefaultItem(String.valueOf(vehicleModelItem.getId()), vehicleModelItem.getModel(), false, null, 12, null));
            }
            if (activity.addMode) {
                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) activity._$_findCachedViewById(R.id.shimmerView);
                shimmerFrameLayout.setVisibility(8);
                NestedScrollView nestedScrollView = (NestedScrollView) activity._$_findCachedViewById(R.id.panelMain);
                nestedScrollView.setVisibility(0);
                // New vehicle: start from an empty detail with the default fields
                VehicleDetailItem vehicleDetailItem = new VehicleDetailItem(null, null, 0, 0, 15, null);
                Iterator<Integer> it = VehicleDetailActivity.documentTypeIds.iterator();
                while (it.hasNext()) {
                    int intValue = ((Number) it.next()).intValue();
                    VehicleDetailItem.VehicleDetail vehicleDetail = new VehicleDetailItem.VehicleDetail(0, null, null, null, null, 31, null);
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
                VehicleDetailActivity.access$getViewModel$p(activity).currentVehicle = vehicleDetailItem;
                VehicleDetailActivity.access$getViewModel$p(activity).draftVehicle = vehicleDetailItem;
            } else {
                // Load the vehicle detail in the view model's scope
                VehicleDetailViewModel viewModel = VehicleDetailActivity.access$getViewModel$p(activity);
                int vehicleId = activity.vehicleId;
                n.l.a.a_2.Y0(g0.h.b.e.z(viewModel), null, null, new GetVehicleDetailJob(viewModel, vehicleId, null), 3, null);
            }
        } else if (result instanceof Result.Error) {
            AppHelpers.showServerExceptionToast((Result.Error) result, activity);
        }
    }

    public VehicleModelsObserver(VehicleDetailActivity vehicleDetailActivity) {
        activity = vehicleDetailActivity;
    }
}
