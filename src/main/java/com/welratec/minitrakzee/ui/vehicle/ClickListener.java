/*
 * Routes taps on the vehicle detail screen to the matching VehicleDetailActivity action, chosen by
 * the integer actionId given at construction. VehicleDetailActivity.onCreate creates one instance
 * per control, with ids 0 to 7, and passes itself as target. Each case casts target back to the
 * activity and works directly on its public fields, its dialogs and its view model's draft vehicle
 * and attachment list. The save case (2) does the most work: it gathers deleted attachment ids,
 * copies edited text into the draft, validates, and then launches an add or an update coroutine in
 * the view model's scope.
 */
package com.welratec.minitrakzee.ui.vehicle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelKt;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;
import com.welratec.minitrakzee.widget.ImagePickerActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.map.AppHelpersKt;
import app.attachment.db.AttachmentDetail;
import app.vehicle.detail.CloseDialogListener;
import app.vehicle.detail.ConfirmResetClickListener;
import app.vehicle.detail.ImagePickerCallback;
import app.viewmodel.AddMiniVehicleJob;
import app.viewmodel.UpdateMiniVehicleCoroutineKt;
import app.viewmodel.VehicleDetailViewModel;

import unnamed.VehicleDetailClickListener;

public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick; any value outside 0 to 7 throws when the view is clicked.
     */
    public final int actionId;
    /**
     * Typed Object, but every case casts it to VehicleDetailActivity, so any other target fails
     * with a ClassCastException on the first click.
     */
    public final Object target;

    public ClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ((VehicleDetailActivity) this.target).setEditMode(true);
                return;
            case 1:
                ((VehicleDetailActivity) this.target).onBackPressed();
                return;
            case 2: {
                VehicleDetailActivity activity = (VehicleDetailActivity) this.target;
                // The keyboard is hidden before validation, so it is gone even when a toast
                // rejects the save.
                AppHelpersKt.hideKeyboard(activity,
                        (NestedScrollView) activity.findCachedViewById(R.id.panelMain));

                // synced documents that were deleted locally have to be deleted on the server too
                ArrayList<AttachmentDetail> deletedDocuments = new ArrayList<>();
                // Deleted attachments stay in the view model list, because refreshDocumentList
                // only hides them from the adapter, and that is what lets this loop find them.
                for (AttachmentDetail attachmentDetail : VehicleDetailActivity.getViewModel(activity).getAttachments()) {
                    if (attachmentDetail.isSync && attachmentDetail.isDeleted) {
                        deletedDocuments.add(attachmentDetail);
                    }
                }
                // Presized to the filtered list; collectionSizeOrDefault falls back to 10 only for
                // iterables that are not Collections.
                ArrayList<Integer> deletedDocumentIds =
                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deletedDocuments, 10));
                for (AttachmentDetail attachmentDetail : deletedDocuments) {
                    deletedDocumentIds.add(Integer.valueOf(attachmentDetail.attachmentId));
                }
                StringBuilder stringBuilder = new StringBuilder();
                String deletedDocumentId = TextUtils.join(",", deletedDocumentIds);
                stringBuilder.append(deletedDocumentId);
                AttachmentDetail selectedDocument = activity.selectedDocument;
                // Builds the comma list sent with an update: synced deleted ids 7 and 9 give
                // "7,9"; a deleted vehicle image attachment with id 11 makes it "7,9,11"; with
                // only that image it is "11", and with nothing deleted it stays empty.
                if (selectedDocument != null && selectedDocument.isDeleted) {
                    if (deletedDocumentId.length() > 0) {
                        stringBuilder.append(",");
                        stringBuilder.append(selectedDocument.attachmentId);
                    } else {
                        stringBuilder.append(selectedDocument.attachmentId);
                    }
                }

                // Copies the three free-text fields into both value and displayValue of the draft
                // entries with ids 1, 4 and 5; the model (2) and purchase date (6) entries are not
                // read from views here.
                for (VehicleDetailItem.VehicleDetail vehicleDetail
                        : activity.mVehicleDetailViewModel.getDraftVehicle().getVehicleDetail()) {
                    int id = vehicleDetail.getId();
                    if (id == 1) {
                        vehicleDetail.setDisplayValue(((DetailScreenEditText) activity
                                .findCachedViewById(R.id.dsEtRegistrationNumber)).getValueText());
                        vehicleDetail.setValue(((DetailScreenEditText) activity
                                .findCachedViewById(R.id.dsEtRegistrationNumber)).getValueText());
                    } else if (id == 4) {
                        vehicleDetail.setDisplayValue(((DetailScreenEditText) activity
                                .findCachedViewById(R.id.dsEtVINNumber)).getValueText());
                        vehicleDetail.setValue(((DetailScreenEditText) activity
                                .findCachedViewById(R.id.dsEtVINNumber)).getValueText());
                    } else if (id == 5) {
                        vehicleDetail.setDisplayValue(((DetailScreenEditText) activity
                                .findCachedViewById(R.id.dsEtEngineNumber)).getValueText());
                        vehicleDetail.setValue(((DetailScreenEditText) activity
                                .findCachedViewById(R.id.dsEtEngineNumber)).getValueText());
                    }
                }

                // Only the model and purchase date are checked, model first, so at most one toast
                // appears per tap and any failure skips the save.
                boolean isValidate = true;
                String vehicleModel = ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvVehicleModel)).getValue();
                if (vehicleModel == null || vehicleModel.length() == 0) {
                    activity.showToast(activity.getString(R.string.please_select_vehicle_model));
                    isValidate = false;
                } else {
                    String purchaseDate = ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvPurchaseDate)).getValue();
                    if (purchaseDate == null || purchaseDate.length() == 0) {
                        activity.showToast(activity.getString(R.string.vehicle_purchase_date_validation_message));
                        isValidate = false;
                    }
                }

                if (isValidate) {
                    // In add mode the draft details go to AddMiniVehicleJob; in edit mode the
                    // update call also gets vehicleId and the deleted-id string.
                    if (activity.addMode) {
                        VehicleDetailViewModel viewModel = activity.mVehicleDetailViewModel;
                        ArrayList<VehicleDetailItem.VehicleDetail> vehicleDetail =
                                VehicleDetailActivity.getViewModel(activity).getDraftVehicle().getVehicleDetail();
                        // Launched in the view model's scope, so the request belongs to the view
                        // model rather than this click; showLoading runs right after launch
                        // without waiting for a result.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, (scope, continuation) -> new AddMiniVehicleJob(viewModel, 0, vehicleDetail).execute(continuation));
                        activity.showLoading();
                    } else {
                        VehicleDetailViewModel viewModel = activity.mVehicleDetailViewModel;
                        int vehicleId = activity.vehicleId;
                        ArrayList<VehicleDetailItem.VehicleDetail> vehicleDetail =
                                activity.mVehicleDetailViewModel.getDraftVehicle().getVehicleDetail();
                        // The string is fixed before launching, so the coroutine captures a final
                        // value rather than the builder.
                        String deletedVehicleDocumentIds = stringBuilder.toString();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT,
                                (scope, continuation) -> UpdateMiniVehicleCoroutineKt.updateAndDeleteMiniVehicle(viewModel, vehicleId, deletedVehicleDocumentIds,
                                        vehicleDetail, continuation));
                        activity.showLoading();
                    }
                }
                return;
            }
            case 3: {
                VehicleDetailActivity activity = (VehicleDetailActivity) this.target;
                // vehicle image
                activity.pendingImageTarget = 4514;
                // pendingImageTarget must be set before the picker opens, because onActivityResult
                // reads it to treat the picked file as the vehicle image (4514).
                ImagePickerActivity.Companion.showOptionsDialog(activity, new ImagePickerCallback(activity));
                return;
            }
            case 4: {
                VehicleDetailActivity activity = (VehicleDetailActivity) this.target;
                // Stored on the activity so onActivityResult can dismiss it once a picked file
                // comes back.
                activity.documentPickerDialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
                View rootView = LayoutInflater.from(activity).inflate(R.layout.lay_vehicle_document_picker_dialog, null);
                Dialog pickerDialog = activity.documentPickerDialog;
                if (pickerDialog != null) {
                    Window window = pickerDialog.getWindow();
                    if (window != null) {
                        // A zero colour is transparent, so only the inflated layout's own
                        // background shows.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                }
                AppCompatDialog contentDialog = activity.documentPickerDialog;
                if (contentDialog != null) {
                    contentDialog.setContentView(rootView);
                }
                // The insurance, PUC and registration certificate views get
                // VehicleDetailClickListener ids 0 to 2 and Cancel gets 3, all with this activity
                // as target.
                rootView.findViewById(R.id.viewInsurance).setOnClickListener(new VehicleDetailClickListener(0, activity));
                rootView.findViewById(R.id.viewPUC).setOnClickListener(new VehicleDetailClickListener(1, activity));
                rootView.findViewById(R.id.viewRegistrationCertificate)
                        .setOnClickListener(new VehicleDetailClickListener(2, activity));
                ((AppCompatButton) rootView.findViewById(R.id.btnCancel))
                        .setOnClickListener(new VehicleDetailClickListener(3, activity));
                Dialog shownDialog = activity.documentPickerDialog;
                if (shownDialog != null) {
                    shownDialog.show();
                }
                return;
            }
            // Opens the full-screen viewer on imagePath, which is "" when no vehicle image has
            // been set.
            case 5:
                ((VehicleDetailActivity) this.target).startActivity(
                        new Intent((VehicleDetailActivity) this.target, FullScreenImageActivity.class)
                                .putExtra("attachmentPath", ((VehicleDetailActivity) this.target).imagePath));
                return;
            case 6: {
                VehicleDetailActivity activity = (VehicleDetailActivity) this.target;
                // Delete-image confirmation, built the same way as the other two-button dialogs on
                // this screen.
                AppCompatDialog dialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
                View rootView = LayoutInflater.from(activity).inflate(R.layout.lay_msg_two_button_dialog, null);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(rootView);
                TextView tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
                tvTitle.setText(activity.getString(R.string.delete_image));
                TextView tvMessage = (AppCompatTextView) rootView.findViewById(R.id.tvMessage);
                tvMessage.setText(activity.getString(R.string.delete_image_message));
                Button btnOk = (AppCompatButton) rootView.findViewById(R.id.btnOk);
                btnOk.setText(activity.getString(R.string.yes));
                Button btnCancel = (AppCompatButton) rootView.findViewById(R.id.btnCancel);
                btnCancel.setText(activity.getString(R.string.no));
                // Not cancelable, so back and outside taps leave it open until one of the two
                // button listeners acts.
                dialog.setCancelable(false);
                ((AppCompatButton) rootView.findViewById(R.id.btnOk))
                        .setOnClickListener(new ConfirmResetClickListener(activity, dialog));
                ((AppCompatButton) rootView.findViewById(R.id.btnCancel))
                        .setOnClickListener(new CloseDialogListener(dialog));
                dialog.show();
                return;
            }
            // Toolbar back arrow; takes the same path as case 1.
            case 7:
                ((VehicleDetailActivity) this.target).onBackPressed();
                return;
            default:
                // Unknown ids end here; throw null raises a NullPointerException.
                throw null;
        }
    }
}
