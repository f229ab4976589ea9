/*
 * Forwards a tap on a notification row to the item-click callback of the adapter the holder is
 * bound to, passing that row's bean. If no callback is set, the tap does nothing.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.NotificationBean;

import kotlin.jvm.functions.Function1;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter.NotificationHolder owner;
    public final NotificationBean bean;

    @Override
    public final void onClick(View view) {
        // The adapter is fetched when the tap happens, not when the row is bound, and it is cast
        // to NotificationAdapter.
        Function1 listener = ((NotificationAdapter) this.owner.getBindingAdapter()).getItemClickListener();
        if (listener != null) {
            listener.invoke(bean);
        }
    }

    public NotificationClickListener(NotificationAdapter.NotificationHolder owner, NotificationBean bean) {
        this.owner = owner;
        this.bean = bean;
    }
}
