/*
 * Forwards a tap on a reminder row to the ReminderOverviewAdapter's item-click callback, passing
 * the ReminderOverviewItem captured at construction; nothing happens when no callback is set.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.ReminderOverviewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Listeners
 */
public final class ReminderClickListener implements View.OnClickListener {
    public final ReminderOverviewAdapter.ReminderViewHolder holder;
    public final ReminderOverviewItem item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Fetching the callback through getBindingAdapter at click time means a later change of
        // listener still takes effect.
        Function1<ReminderOverviewItem, Unit> function1 = ((ReminderOverviewAdapter) this.holder.getBindingAdapter()).getOnItemClickListener();
        if (function1 != null) {
            function1.invoke(this.item);
        }
    }

    public ReminderClickListener(final ReminderOverviewAdapter.ReminderViewHolder holder, final ReminderOverviewItem item) {
        this.holder = holder;
        this.item = item;
    }
}
