/*
 * Forwards a click on a reminder row to the owning adapter's optional item callback, passing the
 * row position first and then the reminder bean.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.ReminderAcknowledgeOverviewBean;

public final class ReminderClickListener2 implements View.OnClickListener {
    public final ReminderAdapter.ReminderViewHolder holder;
    public final ReminderAcknowledgeOverviewBean reminder;

    /**
     * Instantiates a new Reminder click listener.
     */
    public ReminderClickListener2(ReminderAdapter.ReminderViewHolder holder, ReminderAcknowledgeOverviewBean reminder) {
        this.holder = holder;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View view) {
        ReminderAdapter.ReminderViewHolder viewHolder = holder;
        // The adapter is taken from getBindingAdapter and cast, so the holder must be bound by a
        // ReminderAdapter or the cast throws.
        kotlin.jvm.functions.Function2 onItemClick = ((ReminderAdapter) viewHolder.getBindingAdapter()).getOnItemClick();
        if (onItemClick != null) {
            onItemClick.invoke(viewHolder.getAdapterPosition(), reminder);
        }
    }
}
