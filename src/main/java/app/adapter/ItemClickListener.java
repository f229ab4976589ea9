/*
 * Reports a tap on a SettingsWidgetAdapter row to the adapter's onItemClick callback, passing the
 * one-based index and the label that were captured when the row was bound.
 */
package app.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Item Click Listener
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SettingsWidgetAdapter.SettingsWidgetViewHolder holder;
    public final int position;
    public final String text;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The field is read on each click, so the callback can be assigned after the rows are
        // bound. A null field makes the tap a no-op.
        Function2<? super Integer, ? super String, Unit> function2 = this.holder.adapter.onItemClick;
        if (function2 != null) {
            function2.invoke(this.position, this.text);
        }
    }

    public ItemClickListener(final SettingsWidgetAdapter.SettingsWidgetViewHolder holder, final int position, final String text) {
        this.holder = holder;
        this.position = position;
        this.text = text;
    }
}
