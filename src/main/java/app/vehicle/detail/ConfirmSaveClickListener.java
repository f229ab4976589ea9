package app.vehicle.detail;

import android.view.View;

import app.attachment.db.AttachmentDetail;

import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import g0.b.c.q;

public final class ConfirmSaveClickListener implements View.OnClickListener {
    public final VehicleDetailActivity activity;
    public final AttachmentDetail document;
    public final q dialog;

    @Override
    public final void onClick(View view) {
        VehicleDetailActivity.access$getViewModel$p(activity).saving = true;
        document.isDeleted = true;
        activity.refreshDocumentList();
        dialog.dismiss();
    }

    public ConfirmSaveClickListener(VehicleDetailActivity activity, AttachmentDetail document, q dialog) {
        this.activity = activity;
        this.document = document;
        this.dialog = dialog;
    }
}
