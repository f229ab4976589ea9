package app.vehicle.detail;

import android.view.View;

import app.attachment.db.AttachmentDetail;

import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import g0.b.c.q;

public final class ConfirmResetClickListener implements View.OnClickListener {
    public final VehicleDetailActivity activity;
    public final q dialog;

    @Override
    public final void onClick(View view) {
        VehicleDetailActivity.access$getViewModel$p(activity).saving = true;
        AttachmentDetail selectedDocument = activity.selectedDocument;
        if (selectedDocument != null) {
            selectedDocument.isDeleted = true;
        }
        activity.imagePath = "";
        activity.updateVehicleImage();
        dialog.dismiss();
    }

    public ConfirmResetClickListener(VehicleDetailActivity activity, q dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
