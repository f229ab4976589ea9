/*
 * Handles the result of saving edits to an existing vehicle. On success it keeps or clears the
 * image path according to the selected document's deleted flag and stores the image and pending
 * attachments locally. It then shows the message returned as success data, starts the document
 * sync service, leaves edit mode and reloads the vehicle through a job in the view model's scope.
 * On error it shows a server-error toast. The screen stays open.
 */
package app.vehicle.detail;

import android.content.Intent;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import app.attachment.db.AttachmentDetail;
import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.GetVehicleDetailJob;
import app.viewmodel.VehicleDetailViewModel;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.service.VehicleDocumentSyncService;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;

public final class VehicleUpdateResultObserver<T> implements Observer {
    public final VehicleDetailActivity activity;

    @Override
    public void onChanged(Object o) {
        Result result = (Result) o;
        activity.hideLoading();
        if (result instanceof Result.Success) {
            AttachmentDetail selectedDocument = activity.selectedDocument;
            if (selectedDocument != null) {
                // The flag is read once; a deleted image only clears the path and is not stored.
                boolean isDeleted = selectedDocument.isDeleted;
                if (!isDeleted) {
                    activity.imagePath = selectedDocument.attachmentPath;
                    if (!isDeleted) {
                        VehicleDetailActivity.getViewModel(activity).insertAttachmentDataInLocalDatabase(CollectionsKt.arrayListOf(new AttachmentDetail[]{selectedDocument}));
                    }
                } else {
                    activity.imagePath = "";
                }
            }
            activity.setEditMode(false);
            // Only unsynced, undeleted attachments are pending; synced and deleted ones are left
            // out of the insert.
            ArrayList<AttachmentDetail> arrayList = new ArrayList<>();
            for (AttachmentDetail attachment : VehicleDetailActivity.getViewModel(activity).getAttachments()) {
                if (!attachment.isSync && !attachment.isDeleted) {
                    arrayList.add(attachment);
                }
            }
            VehicleDetailActivity.getViewModel(activity).insertAttachmentDataInLocalDatabase(arrayList);
            // Success data here is a message string, not a vehicle as in the add flow.
            activity.showToast((String) ((Result.Success) result).data);
            // API 26 and above need startForegroundService for a service that may start in the
            // background.
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(new Intent(activity, VehicleDocumentSyncService.class));
            } else {
                activity.startService(new Intent(activity, VehicleDocumentSyncService.class));
            }
            AppHelpersKt.hideKeyboard(activity, (NestedScrollView) activity.findCachedViewById(R.id.panelMain));
            // Reload the vehicle detail in the view model's scope
            VehicleDetailViewModel viewModel = VehicleDetailActivity.getViewModel(activity);
            int vehicleId = activity.vehicleId;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GetVehicleDetailJob(viewModel, vehicleId).execute(continuation));
            activity.setEditMode(false);
            // Passes 0 to highlightField after leaving edit mode, the same value the clear flow
            // uses.
            VehicleDetailActivity.highlightField(activity, 0);
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, activity);
        }
    }

    public VehicleUpdateResultObserver(VehicleDetailActivity vehicleDetailActivity) {
        activity = vehicleDetailActivity;
    }
}
