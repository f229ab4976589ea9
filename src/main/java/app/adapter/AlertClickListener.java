/*
 * Forwards a tap on an alert row to the item-click callback of its AlertOverviewAdapter, passing
 * the AddAlertOverViewBean captured at construction; a missing callback makes the tap a no-op.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.AddAlertOverViewBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlertClickListener implements View.OnClickListener {
    public final AlertOverviewAdapter.AlertViewHolder holder;
    public final AddAlertOverViewBean alert;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback is read from the bound adapter on each click, so it picks up whatever
        // listener is current at that moment.
        Function1<AddAlertOverViewBean, Unit> function1 = ((AlertOverviewAdapter) this.holder.getBindingAdapter()).getOnItemClickListener();
        if (function1 != null) {
            function1.invoke(this.alert);
        }
    }

    public AlertClickListener(final AlertOverviewAdapter.AlertViewHolder holder, final AddAlertOverViewBean alert) {
        this.holder = holder;
        this.alert = alert;
    }
}
