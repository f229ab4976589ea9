/*
 * Forwards a tap on a vehicle overview row to onItemClick of the holder's adapter, passing the
 * item captured at bind. The callback is read at tap time, and the tap is ignored when none is
 * set.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.VehicleOverviewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VehicleOverviewClickListener implements View.OnClickListener {
    public final VehicleOverviewAdapter.VehicleOverviewViewHolder viewHolder;
    public final VehicleOverviewItem item;

    @Override
    public final void onClick(View view) {
        Function1<? super VehicleOverviewItem, Unit> onItemClick = viewHolder.getAdapter().onItemClick;
        if (onItemClick != null) {
            onItemClick.invoke(item);
        }
    }

    public VehicleOverviewClickListener(VehicleOverviewAdapter.VehicleOverviewViewHolder viewHolder, VehicleOverviewItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }
}
