/*
 * Discards unsaved edits on the vehicle detail screen once the user confirms. It republishes the
 * stored vehicle, drops attachments that never synced, leaves edit mode, clears field
 * highlighting, hides the keyboard and dismisses the dialog. In add mode the screen is then
 * closed.
 */
package app.vehicle.detail;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.attachment.db.AttachmentDetail;
import app.base.Result;
import app.map.AppHelpersKt;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Collection;

public final class ConfirmClearVehicleListener implements View.OnClickListener {
    public final VehicleDetailActivity activity;
    public final AppCompatDialog dialog;

    @Override
    public final void onClick(View view) {
        VehicleDetailActivity.getViewModel(activity).setSaving(false);
        // Posting the current vehicle back into the detail LiveData lets its observers see the
        // stored, unedited vehicle again.
        VehicleDetailActivity.getViewModel(activity).getVehicleDetail().postValue(new Result.Success<>(VehicleDetailActivity.getViewModel(activity).getCurrentVehicle()));
        ArrayList<AttachmentDetail> attachments = VehicleDetailActivity.getViewModel(activity).getAttachments();
        // Drop the attachments that were never synced
        Collection<AttachmentDetail> arrayList = new ArrayList<>();
        for (AttachmentDetail attachment : attachments) {
            if (!attachment.isSync) {
                arrayList.add(attachment);
            }
        }
        // Removing in a second pass avoids changing the list while iterating over it; synced
        // attachments stay in place.
        attachments.removeAll(arrayList);
        activity.setEditMode(false);
        dialog.dismiss();
        VehicleDetailActivity.highlightField(activity, 0);
        AppHelpersKt.hideKeyboard(activity, (NestedScrollView) activity.findCachedViewById(R.id.panelMain));
        if (activity.addMode) {
            activity.finish();
        }
    }

    public ConfirmClearVehicleListener(VehicleDetailActivity activity, AppCompatDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
