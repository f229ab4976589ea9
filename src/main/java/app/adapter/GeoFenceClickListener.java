/*
 * Forwards a tap on a geofence row to the GeoFenceOverviewAdapter's item-click callback, passing
 * the GeoFenceOverviewBean captured at construction; it does nothing when the callback is null.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.GeoFenceOverviewBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GeoFenceClickListener implements View.OnClickListener {
    public final GeoFenceOverviewAdapter.GeoFenceHolder holder;
    public final GeoFenceOverviewBean geoFence;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback is read from the bound adapter at click time, so it is the one current when
        // the tap happens.
        Function1<GeoFenceOverviewBean, Unit> function1 = ((GeoFenceOverviewAdapter) this.holder.getBindingAdapter()).getItemClickListener();
        if (function1 != null) {
            function1.invoke(this.geoFence);
        }
    }

    public GeoFenceClickListener(final GeoFenceOverviewAdapter.GeoFenceHolder holder, final GeoFenceOverviewBean geoFence) {
        this.holder = holder;
        this.geoFence = geoFence;
    }
}
