/*
 * Opens the image picker for one of three document slots on the vehicle detail screen, or closes
 * the document picker dialog. Actions 0 to 2 first store their own code in the activity's
 * pendingImageTarget and then show the options dialog with a callback built on the same activity,
 * so the code is already set when the callback runs. Action 3 dismisses documentPickerDialog if
 * one exists.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;
import com.welratec.minitrakzee.widget.ImagePickerActivity;

import app.vehicle.detail.ImagePickerCallback;

/**
 * Document picker buttons of the vehicle detail screen; actions 0 to 2 pick an image for a different slot.
 */
public final class VehicleDetailClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public VehicleDetailClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            // Each slot action differs only in the code written to pendingImageTarget; it is
            // written before the dialog opens, never after.
            case 0:
                ((VehicleDetailActivity) this.target).pendingImageTarget = 4489;
                ImagePickerActivity.Companion.showOptionsDialog((VehicleDetailActivity) this.target, new ImagePickerCallback((VehicleDetailActivity) this.target));
                return;
            case 1:
                ((VehicleDetailActivity) this.target).pendingImageTarget = 4490;
                ImagePickerActivity.Companion.showOptionsDialog((VehicleDetailActivity) this.target, new ImagePickerCallback((VehicleDetailActivity) this.target));
                return;
            case 2:
                ((VehicleDetailActivity) this.target).pendingImageTarget = 4491;
                ImagePickerActivity.Companion.showOptionsDialog((VehicleDetailActivity) this.target, new ImagePickerCallback((VehicleDetailActivity) this.target));
                return;
            case 3:
                AppCompatDialog appCompatDialog = ((VehicleDetailActivity) this.target).documentPickerDialog;
                // A null dialog means none has been created, so the click does nothing.
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                    return;
                }
                return;
            default:
                // Any action other than 0 to 3 throws a NullPointerException.
                throw null;
        }
    }
}
