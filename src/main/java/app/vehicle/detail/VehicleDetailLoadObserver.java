/*
 * Fills the vehicle detail screen from a loaded vehicle. On success it swaps the shimmer
 * placeholder for the main panel and writes each detail value into its field. It keeps two
 * vehicles in the view model: a rebuilt current copy and, as the draft, the received object. It
 * shows the first image-type document as the vehicle picture and merges the other documents into
 * the attachment list that backs the document adapter. On error it shows a server-error toast, and
 * the loading indicator is hidden either way.
 */
package app.vehicle.detail;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.adapter.VehicleDocumentAdapter;
import app.attachment.db.AttachmentDetail;
import app.base.Result;
import app.di.DefaultAppServices;
import app.map.AppHelpersKt;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class VehicleDetailLoadObserver<T> implements Observer {
    public final VehicleDetailActivity activity;

    @Override
    public void onChanged(Object o) {
        Result result = (Result) o;
        activity.hideLoading();
        if (result instanceof Result.Success) {
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) activity.findCachedViewById(R.id.shimmerView);
            // 8 is View.GONE and the 0 below is View.VISIBLE, so the placeholder is replaced by
            // the form.
            shimmerFrameLayout.setVisibility(8);
            NestedScrollView nestedScrollView = (NestedScrollView) activity.findCachedViewById(R.id.panelMain);
            nestedScrollView.setVisibility(0);
            // Fresh VehicleDetail objects are built here so the current vehicle and the draft hold
            // separate detail objects.
            ArrayList vehicleDetail = new ArrayList();
            Result.Success success = (Result.Success) result;
            for (VehicleDetailItem.VehicleDetail vehicleDetail2 : ((VehicleDetailItem) success.data).getVehicleDetail()) {
                try {
                    // Field 6 keeps the purchase date in epoch milliseconds as its value and seeds
                    // the view model calendar. An empty value leaves the calendar untouched. A
                    // value that fails to parse is printed and skipped, so the remaining fields
                    // still load.
                    if (vehicleDetail2.getId() == 6 && !"".equals(vehicleDetail2.getValue())) {
                        VehicleDetailActivity.getViewModel(activity).getCalendar().setTimeInMillis(Long.parseLong(vehicleDetail2.getValue()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only ids 1, 2, 4, 5 and 6 have a field on screen; details with other ids are
                // still copied into the current vehicle below.
                switch (vehicleDetail2.getId()) {
                    case 1:
                        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtRegistrationNumber)).setValueText(vehicleDetail2.getDisplayValue());
                        break;
                    case 2:
                        ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvVehicleModel)).setValueText(vehicleDetail2.getDisplayValue());
                        break;
                    case 4:
                        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtVINNumber)).setValueText(vehicleDetail2.getDisplayValue());
                        break;
                    case 5:
                        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtEngineNumber)).setValueText(vehicleDetail2.getDisplayValue());
                        break;
                    case 6:
                        ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvPurchaseDate)).setValueText(vehicleDetail2.getDisplayValue());
                        break;
                }
                vehicleDetail.add(new VehicleDetailItem.VehicleDetail(vehicleDetail2.getId(), vehicleDetail2.getValue(), vehicleDetail2.getDisplayValue(), vehicleDetail2.getKeyName(), vehicleDetail2.getLabel()));
            }
            ArrayList documents = new ArrayList();
            for (VehicleDetailItem.VehicleDocument vehicleDocument : ((VehicleDetailItem) success.data).getDocuments()) {
                documents.add(new VehicleDetailItem.VehicleDocument(vehicleDocument.getDocumentId(), vehicleDocument.getDocumentTypeId(), vehicleDocument.getDocumentPath()));
            }
            // The current vehicle is what a confirmed clear republishes, while the draft is the
            // received object itself.
            VehicleDetailActivity.getViewModel(activity).setCurrentVehicle(new VehicleDetailItem(vehicleDetail, documents, ((VehicleDetailItem) success.data).getCompanyId()));
            VehicleDetailActivity.getViewModel(activity).setDraftVehicle((VehicleDetailItem) success.data);
            // With no documents the whole document panel is hidden and the image view is left as
            // it was.
            if (VehicleDetailActivity.getViewModel(activity).getDraftVehicle().getDocuments().size() > 0) {
                ArrayList<VehicleDetailItem.VehicleDocument> documents2 = VehicleDetailActivity.getViewModel(activity).getDraftVehicle().getDocuments();
                // Document type 4514 holds the vehicle image
                ArrayList arrayList = new ArrayList();
                for (VehicleDetailItem.VehicleDocument vehicleDocument2 : documents2) {
                    if (vehicleDocument2.getDocumentTypeId() == 4514) {
                        arrayList.add(vehicleDocument2);
                    }
                }
                // take(list, 1) keeps at most the first match, so with several image documents
                // only the earliest in the list is shown.
                List w = CollectionsKt.take(arrayList, 1);
                if (!w.isEmpty()) {
                    // The document path is appended to the server base URL for display, while the
                    // selected document keeps the bare path.
                    activity.imagePath = new StringBuilder(DefaultAppServices.serverUrl()).append(((VehicleDetailItem.VehicleDocument) w.get(0)).getDocumentPath()).toString();
                    // A new selected document replaces any earlier one. It is marked not deleted,
                    // so a later add or update stores it again.
                    activity.selectedDocument = new AttachmentDetail();
                    activity.selectedDocument.attachmentId = ((VehicleDetailItem.VehicleDocument) w.get(0)).getDocumentId();
                    AttachmentDetail selectedDocument = activity.selectedDocument;
                    if (selectedDocument != null) {
                        selectedDocument.setAttachmentPath(((VehicleDetailItem.VehicleDocument) w.get(0)).getDocumentPath());
                    }
                    selectedDocument = activity.selectedDocument;
                    if (selectedDocument != null) {
                        selectedDocument.isDeleted = false;
                    }
                    activity.updateVehicleImage();
                } else {
                    ((AppCompatImageView) activity.findCachedViewById(R.id.ivVehicle)).setImageResource(R.drawable.ic_place_holder_vehicle);
                }
                // Every document, the image included, becomes an attachment record marked as
                // synced; only non-image ones join the list.
                for (VehicleDetailItem.VehicleDocument vehicleDocument3 : documents2) {
                    AttachmentDetail attachmentDetail = new AttachmentDetail();
                    // The vehicle id comes from the activity, while the company id comes from the
                    // draft.
                    attachmentDetail.vehicleId = activity.vehicleId;
                    attachmentDetail.companyId = VehicleDetailActivity.getViewModel(activity).getDraftVehicle().getCompanyId();
                    attachmentDetail.attachmentId = vehicleDocument3.getDocumentId();
                    attachmentDetail.attachmentType = vehicleDocument3.getDocumentTypeId();
                    int documentTypeId = vehicleDocument3.getDocumentTypeId();
                    // Type 4489 gets the insurance label, 4490 the PUC label, 4491 the
                    // registration certificate label and any other type an empty label. For 4490
                    // the test 4490 != 4489 is true and 4490 != 4490 is false, so the PUC string
                    // is chosen.
                    String string = documentTypeId != 4489 ? documentTypeId != 4490 ? documentTypeId != 4491 ? "" : activity.getString(R.string.registration_certificate) : activity.getString(R.string.puc) : activity.getString(R.string.insurance);
                    attachmentDetail.setAttachmentTypeLabel(string);
                    attachmentDetail.setAttachmentPath(vehicleDocument3.getDocumentPath());
                    // Marked as synced, these records stay out of the pending set stored after a
                    // save and survive a confirmed clear.
                    attachmentDetail.isSync = true;
                    if (attachmentDetail.attachmentType != 4514) {
                        ArrayList<AttachmentDetail> attachments = VehicleDetailActivity.getViewModel(activity).getAttachments();
                        // Ids are rebuilt for each document, so neither a reload nor a repeated id
                        // in the response adds the same attachment twice.
                        ArrayList<Integer> attachmentIds = new ArrayList<>(attachments.size());
                        for (AttachmentDetail attachment : attachments) {
                            attachmentIds.add(Integer.valueOf(attachment.attachmentId));
                        }
                        // Add only documents that are not in the list yet
                        if (!attachmentIds.contains(attachmentDetail.attachmentId)) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) activity.findCachedViewById(R.id.panelVehicleDocument);
                            // The document panel is shown whenever a new non-image attachment is
                            // added.
                            constraintLayout.setVisibility(0);
                            VehicleDetailActivity.getViewModel(activity).getAttachments().add(attachmentDetail);
                        }
                    }
                }
                VehicleDocumentAdapter documentAdapter = activity.mVehicleDocumentAdapter;
                // The adapter is pointed at the view model's list itself, so later changes to that
                // list appear on the next notify.
                documentAdapter.alVehicleDocument = VehicleDetailActivity.getViewModel(activity).getAttachments();
                documentAdapter.notifyDataSetChanged();
                AppHelpersKt.hideKeyboard(activity, (NestedScrollView) activity.findCachedViewById(R.id.panelMain));
            } else {
                ConstraintLayout constraintLayout2 = (ConstraintLayout) activity.findCachedViewById(R.id.panelVehicleDocument);
                constraintLayout2.setVisibility(8);
            }
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, activity);
        }
    }

    public VehicleDetailLoadObserver(VehicleDetailActivity vehicleDetailActivity) {
        activity = vehicleDetailActivity;
    }
}
