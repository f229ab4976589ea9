/*
 * Toggles whether a device is requested for a vehicle row and asks the VehicleListAdapter to
 * rebind that row. The rebind sets the row's checkbox from the flag just changed, so the model is
 * the only state this listener writes.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.VehicleBean;

import java.util.Objects;

/**
 * Listener
 */
public final class DeviceRequestClickListener implements View.OnClickListener {
    public final VehicleListAdapter.VehicleViewHolder holder;
    public final VehicleBean vehicle;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // The flag lives on the VehicleBean, not on the view, so the choice survives the row being
        // recycled.
        this.vehicle.setDeviceRequested(!this.vehicle.getDeviceRequested());
        VehicleListAdapter vehicleListAdapter = this.holder.adapter;
        // The position is read at click time, so the rebind targets the row where the holder
        // currently sits.
        vehicleListAdapter.notifyItemChanged(this.holder.getAdapterPosition());
        Objects.requireNonNull(this.holder.adapter);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * Constructors
     * ---------------------------------------------------------------------------------------------
     */
    public DeviceRequestClickListener(final VehicleListAdapter.VehicleViewHolder holder, final VehicleBean vehicle) {
        this.holder = holder;
        this.vehicle = vehicle;
    }
}
