/*
 * Orders NotificationBean items by their time in milliseconds, newest first, even though the type
 * parameter allows any element type.
 */
package app.ui.notification;

import com.welratec.minitrakzee.model.NotificationBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NotificationDateComparator<T> implements Comparator<T> {
    // Newest notifications first
    @Override
    public final int compare(T t, T t2) {
        // Comparing t2 against t reverses the order. For times 1000 and 2000, t at 1000 gets a
        // positive result and sorts after t2.
        return ComparisonsKt.compareValues(((NotificationBean) t2).getDateTimeMillis(), ((NotificationBean) t).getDateTimeMillis());
    }
}
