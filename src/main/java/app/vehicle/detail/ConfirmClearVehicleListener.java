package app.vehicle.detail;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.attachment.db.AttachmentDetail;
import app.base.Result;
import app.map.AppHelpers;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import g0.b.c.q;

import java.util.ArrayList;
import java.util.Collection;

public final class ConfirmClearVehicleListener implements View.OnClickListener {
    public final VehicleDetailActivity activity;
    public final q dialog;

    @Override
    public final void onClick(View view) {
        VehicleDetailActivity.access$getViewModel$p(activity).saving = false;
        VehicleDetailActivity.access$getViewModel$p(activity).vehicleDetail.k(new Result.Success<>(VehicleDetailActivity.access$getViewModel$p(activity).currentVehicle));
        ArrayList<AttachmentDetail> attachments = VehicleDetailActivity.access$getViewModel$p(activity).attachments;
        // Drop the attachments that were never synced
        Collection<AttachmentDetail> arrayList = new ArrayList<>();
        for (AttachmentDetail attachment : attachments) {
            if (!attachment.isSync) {
                arrayList.add(attachment);
            }
        }
        attachments.removeAll(arrayList);
        activity.setEditMode(false);
        dialog.dismiss();
        VehicleDetailActivity.access$highlightField(activity, 0);
        AppHelpers.hideKeyboard(activity, (NestedScrollView) activity._$_findCachedViewById(R.id.panelMain));
        if (activity.addMode) {
            activity.finish();
        }
    }

    public ConfirmClearVehicleListener(VehicleDetailActivity activity, q dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
