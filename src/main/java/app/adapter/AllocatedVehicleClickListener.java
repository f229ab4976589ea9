/*
 * Reports a tap on an allocated-vehicle row to the ReminderVehicleAdapter's vehicle-action
 * callback, passing the vehicle captured at construction and the row's position as it stands at
 * click time.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.ReminderOverviewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AllocatedVehicleClickListener implements View.OnClickListener {
    public final ReminderVehicleAdapter.VehicleViewHolder holder;
    public final ReminderOverviewItem.AllocatedVehicle vehicle;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Function2<ReminderOverviewItem.AllocatedVehicle, Integer, Unit> function2 = ((ReminderVehicleAdapter) this.holder.getBindingAdapter()).getOnVehicleActionListener();
        if (function2 != null) {
            // The position is taken when the click happens, not when the row was bound.
            // RecyclerView returns NO_POSITION (-1) when the holder has no current adapter
            // position.
            function2.invoke(this.vehicle, this.holder.getAdapterPosition());
        }
    }

    public AllocatedVehicleClickListener(final ReminderVehicleAdapter.VehicleViewHolder holder, final ReminderOverviewItem.AllocatedVehicle vehicle) {
        this.holder = holder;
        this.vehicle = vehicle;
    }
}
