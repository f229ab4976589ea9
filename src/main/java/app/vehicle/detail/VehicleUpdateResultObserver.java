package app.vehicle.detail;

import android.content.Intent;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import app.attachment.db.AttachmentDetail;
import app.base.Result;
import app.map.AppHelpers;
import app.viewmodel.GetVehicleDetailJob;
import app.viewmodel.VehicleDetailViewModel;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.service.VehicleDocumentSyncService;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import g0.o.e0_2;

import java.util.ArrayList;

public final class VehicleUpdateResultObserver<T> implements e0_2 {
    public final VehicleDetailActivity activity;

    @Override
    public void onChanged(Object o) {
        Result result = (Result) o;
        activity.hideLoading();
        if (result instanceof Result.Success) {
            AttachmentDetail selectedDocument = activity.selectedDocument;
            if (selectedDocument != null) {
                boolean isDeleted = selectedDocument.isDeleted;
                if (!isDeleted) {
                    activity.imagePath = selectedDocument.attachmentPath;
                    if (!isDeleted) {
                        VehicleDetailActivity.access$getViewModel$p(activity).insertAttachments(k0.j.c.b(new AttachmentDetail[]{selectedDocument}));
                    }
                } else {
                    activity.imagePath = "";
                }
            }
            activity.setEditMode(false);
            ArrayList<AttachmentDetail> arrayList = new ArrayList<>();
            for (AttachmentDetail attachment : VehicleDetailActivity.access$getViewModel$p(activity).attachments) {
                if (!attachment.isSync && !attachment.isDeleted) {
                    arrayList.add(attachment);
                }
            }
            VehicleDetailActivity.access$getViewModel$p(activity).insertAttachments(arrayList);
            activity.showToast((String) ((Result.Success) result).data);
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(new Intent(activity, VehicleDocumentSyncService.class));
            } else {
                activity.startService(new Intent(activity, VehicleDocumentSyncService.class));
            }
            AppHelpers.hideKeyboard(activity, (NestedScrollView) activity._$_findCachedViewById(R.id.panelMain));
            // Reload the vehicle detail in the view model's scope
            VehicleDetailViewModel viewModel = VehicleDetailActivity.access$getViewModel$p(activity);
            int vehicleId = activity.vehicleId;
            n.l.a.a_2.Y0(g0.h.b.e.z(viewModel), null, null, new GetVehicleDetailJob(viewModel, vehicleId, null), 3, null);
            activity.reloadVehicleDetail();
            activity.setEditMode(false);
            VehicleDetailActivity.access$highlightField(activity, 0);
        } else if (result instanceof Result.Error) {
            AppHelpers.showServerExceptionToast((Result.Error) result, activity);
        }
    }

    public VehicleUpdateResultObserver(VehicleDetailActivity vehicleDetailActivity) {
        activity = vehicleDetailActivity;
    }
}
