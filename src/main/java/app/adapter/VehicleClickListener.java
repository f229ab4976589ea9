/*
 * Forwards a tap on a vehicle row to onVehicleSelected of the adapter that bound the holder,
 * passing the vehicle captured at construction. Nothing happens when no callback is set.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.VehicleBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VehicleClickListener implements View.OnClickListener {
    public final VehicleListAdapter2.VehicleViewHolder viewHolder;
    public final VehicleBean vehicle;

    @Override
    public final void onClick(View view) {
        // getBindingAdapter gives the adapter that bound this holder, even when adapters are
        // concatenated, and the cast expects it to be a VehicleListAdapter2.
        Function1<? super VehicleBean, Unit> onVehicleSelected = ((VehicleListAdapter2) viewHolder.getBindingAdapter()).getOnVehicleSelected();
        if (onVehicleSelected != null) {
            onVehicleSelected.invoke(vehicle);
        }
    }

    public VehicleClickListener(VehicleListAdapter2.VehicleViewHolder viewHolder, VehicleBean vehicle) {
        this.viewHolder = viewHolder;
        this.vehicle = vehicle;
    }
}
