package app.vehicle.detail;

import android.content.Intent;
import android.os.Build;

import app.attachment.db.AttachmentDetail;
import app.base.Result;
import app.map.AppHelpers;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.service.VehicleDocumentSyncService;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import g0.o.e0_2;

import java.util.ArrayList;

public final class AddVehicleResultObserver<T> implements e0_2 {
    public final VehicleDetailActivity activity;

    @Override
    public void onChanged(Object o) {
        Result result = (Result) o;
        activity.hideLoading();
        if (result instanceof Result.Success) {
            AttachmentDetail selectedDocument = activity.selectedDocument;
            if (selectedDocument != null) {
                if (!selectedDocument.isDeleted) {
                    Result.Success success = (Result.Success) result;
                    selectedDocument.vehicleId = ((VehicleDetailItem) success.data).getVehicleId();
                    selectedDocument.companyId = ((VehicleDetailItem) success.data).getCompanyId();
                    activity.imagePath = selectedDocument.attachmentPath;
                    if (!selectedDocument.isDeleted) {
                        VehicleDetailActivity.access$getViewModel$p(activity).insertAttachments(k0.j.c.b(new AttachmentDetail[]{selectedDocument}));
                    }
                } else {
                    activity.imagePath = "";
                }
            }
            activity.setEditMode(false);
            for (AttachmentDetail attachment : VehicleDetailActivity.access$getViewModel$p(activity).attachments) {
                Result.Success success = (Result.Success) result;
                attachment.vehicleId = ((VehicleDetailItem) success.data).getVehicleId();
                attachment.companyId = ((VehicleDetailItem) success.data).getCompanyId();
            }
            ArrayList<AttachmentDetail> arrayList = new ArrayList<>();
            for (AttachmentDetail attachment : VehicleDetailActivity.access$getViewModel$p(activity).attachments) {
                if (!attachment.isSync && !attachment.isDeleted) {
                    arrayList.add(attachment);
                }
            }
            VehicleDetailActivity.access$getViewModel$p(activity).insertAttachments(arrayList);
            activity.showToast(activity.getString(R.string.vehicle_add_success_message));
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(new Intent(activity, VehicleDocumentSyncService.class));
            } else {
                activity.startService(new Intent(activity, VehicleDocumentSyncService.class));
            }
            activity.finish();
        } else if (result instanceof Result.Error) {
            AppHelpers.showServerExceptionToast((Result.Error) result, activity);
        }
    }

    public AddVehicleResultObserver(VehicleDetailActivity vehicleDetailActivity) {
        activity = vehicleDetailActivity;
    }
}
