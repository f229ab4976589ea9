/*
 * Confirms removing the vehicle image. It marks the selected image document deleted, clears the
 * image path, redraws the image and dismisses the dialog.
 */
package app.vehicle.detail;

import android.view.View;

import app.attachment.db.AttachmentDetail;

import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import androidx.appcompat.app.AppCompatDialog;

public final class ConfirmResetClickListener implements View.OnClickListener {
    public final VehicleDetailActivity activity;
    public final AppCompatDialog dialog;

    @Override
    public final void onClick(View view) {
        VehicleDetailActivity.getViewModel(activity).setSaving(true);
        AttachmentDetail selectedDocument = activity.selectedDocument;
        if (selectedDocument != null) {
            // With no selected document only the path is cleared. The deleted flag makes the add
            // and update observers blank the path instead of storing the image.
            selectedDocument.isDeleted = true;
        }
        activity.imagePath = "";
        activity.updateVehicleImage();
        dialog.dismiss();
    }

    public ConfirmResetClickListener(VehicleDetailActivity activity, AppCompatDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
