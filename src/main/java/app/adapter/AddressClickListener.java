/*
 * Forwards a tap on an address row to the item-click callback of the AddressOverviewAdapter that
 * the row is bound to. It passes the AddressOverviewBean captured when the listener was built, and
 * does nothing when no callback is set.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.AddressOverviewBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddressClickListener implements View.OnClickListener {
    public final AddressOverviewAdapter.AddressViewHolder holder;
    public final AddressOverviewBean address;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback is read at click time, not at construction, so a callback set or replaced
        // after binding is still used. The cast requires the holder to be bound to an
        // AddressOverviewAdapter.
        Function1<AddressOverviewBean, Unit> function1 = ((AddressOverviewAdapter) this.holder.getBindingAdapter()).getOnItemClickListener();
        if (function1 != null) {
            function1.invoke(this.address);
        }
    }

    public AddressClickListener(final AddressOverviewAdapter.AddressViewHolder holder, final AddressOverviewBean address) {
        this.holder = holder;
        this.address = address;
    }
}
