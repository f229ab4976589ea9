/*
 * Reacts to the result of adding a vehicle on the detail screen. On success it stamps the returned
 * vehicle and company ids onto the image document and every attachment, stores the unsynced,
 * undeleted ones locally, starts the document sync service and closes the screen. On error it
 * shows a server-error toast. The loading indicator is hidden in both cases. The activity's
 * selected document, its image path and the view model's attachment list are the shared state it
 * reads and writes.
 */
package app.vehicle.detail;

import android.content.Intent;
import android.os.Build;

import app.attachment.db.AttachmentDetail;
import app.base.Result;
import app.map.AppHelpersKt;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.service.VehicleDocumentSyncService;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class AddVehicleResultObserver<T> implements Observer {
    public final VehicleDetailActivity activity;

    @Override
    public void onChanged(Object o) {
        // The cast assumes the observed LiveData emits only Result values; any other type throws
        // ClassCastException.
        Result result = (Result) o;
        activity.hideLoading();
        if (result instanceof Result.Success) {
            AttachmentDetail selectedDocument = activity.selectedDocument;
            if (selectedDocument != null) {
                if (!selectedDocument.isDeleted) {
                    Result.Success success = (Result.Success) result;
                    // The ids come from the VehicleDetailItem carried by the success result, so
                    // the image record is linked to the new vehicle before it is stored.
                    selectedDocument.vehicleId = ((VehicleDetailItem) success.data).getVehicleId();
                    selectedDocument.companyId = ((VehicleDetailItem) success.data).getCompanyId();
                    activity.imagePath = selectedDocument.attachmentPath;
                    if (!selectedDocument.isDeleted) {
                        VehicleDetailActivity.getViewModel(activity).insertAttachmentDataInLocalDatabase(CollectionsKt.arrayListOf(new AttachmentDetail[]{selectedDocument}));
                    }
                } else {
                    // A deleted image leaves the screen with an empty image path and is not
                    // stored.
                    activity.imagePath = "";
                }
            }
            activity.setEditMode(false);
            // Ids are stamped on every attachment, synced or deleted ones included, before the
            // filter below picks which to store.
            for (AttachmentDetail attachment : VehicleDetailActivity.getViewModel(activity).getAttachments()) {
                Result.Success success = (Result.Success) result;
                attachment.vehicleId = ((VehicleDetailItem) success.data).getVehicleId();
                attachment.companyId = ((VehicleDetailItem) success.data).getCompanyId();
            }
            ArrayList<AttachmentDetail> arrayList = new ArrayList<>();
            for (AttachmentDetail attachment : VehicleDetailActivity.getViewModel(activity).getAttachments()) {
                if (!attachment.isSync && !attachment.isDeleted) {
                    arrayList.add(attachment);
                }
            }
            VehicleDetailActivity.getViewModel(activity).insertAttachmentDataInLocalDatabase(arrayList);
            activity.showToast(activity.getString(R.string.vehicle_add_success_message));
            // From API 26 a service that may be started while the app is in the background has to
            // be started with startForegroundService; older versions use startService.
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(new Intent(activity, VehicleDocumentSyncService.class));
            } else {
                activity.startService(new Intent(activity, VehicleDocumentSyncService.class));
            }
            // A successful add closes the screen after starting the sync, while an update keeps it
            // open.
            activity.finish();
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, activity);
        }
    }

    public AddVehicleResultObserver(VehicleDetailActivity vehicleDetailActivity) {
        activity = vehicleDetailActivity;
    }
}
