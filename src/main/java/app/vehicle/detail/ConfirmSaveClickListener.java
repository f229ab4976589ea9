/*
 * Marks the given document deleted when the user confirms, flags the view model as saving,
 * refreshes the activity's document list and dismisses the dialog.
 */
package app.vehicle.detail;

import android.view.View;

import app.attachment.db.AttachmentDetail;

import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class ConfirmSaveClickListener implements View.OnClickListener {
    public final VehicleDetailActivity activity;
    public final AttachmentDetail document;
    public final AppCompatDialog dialog;

    @Override
    public final void onClick(View view) {
        VehicleDetailActivity.getViewModel(activity).setSaving(true);
        // Deleted attachments are left out when pending attachments are stored after an add or
        // update.
        document.isDeleted = true;
        activity.refreshDocumentList();
        dialog.dismiss();
    }

    public ConfirmSaveClickListener(VehicleDetailActivity activity, AttachmentDetail document, AppCompatDialog dialog) {
        this.activity = activity;
        this.document = document;
        this.dialog = dialog;
    }
}
