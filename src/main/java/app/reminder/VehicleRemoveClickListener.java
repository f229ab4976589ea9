/*
 * Click listener that removes one allocated vehicle from the reminder held by the fragment. It
 * then redraws the fragment's vehicle list from the reminder's allocated vehicles and closes the
 * dialog.
 */
package app.reminder;

import android.view.View;

import com.welratec.minitrakzee.model.ReminderOverviewItem;
import com.welratec.minitrakzee.ui.reminder.ReminderVehicleListFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class VehicleRemoveClickListener implements View.OnClickListener {
    public final ReminderVehicleListFragment fragment;
    public final ReminderOverviewItem.AllocatedVehicle vehicle;
    public final AppCompatDialog dialog;

    public VehicleRemoveClickListener(ReminderVehicleListFragment fragment, ReminderOverviewItem.AllocatedVehicle vehicle, AppCompatDialog dialog) {
        this.fragment = fragment;
        this.vehicle = vehicle;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ReminderOverviewItem reminderOverviewItem = fragment.mReminderItem;
        if (reminderOverviewItem != null) {
            // Removal uses the list returned by the reminder, and the same getter supplies the
            // list that is redrawn. Without a reminder, neither step runs and only the dialog
            // closes.
            reminderOverviewItem.getAllocatedVehicles().remove(vehicle);
            ReminderVehicleListFragment.updateVehicleList(fragment, reminderOverviewItem.getAllocatedVehicles());
        }
        dialog.dismiss();
    }
}
