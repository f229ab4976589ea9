/*
 * Orders Alert objects by alert date using Kotlin's compareValues, which places null dates first;
 * other element types fail the cast.
 */
package app.playback.seek;

import com.welratec.minitrakzee.model.TripWisePlaybackBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AlertDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((TripWisePlaybackBean.Trip.Alert) t).getAlertDate(), ((TripWisePlaybackBean.Trip.Alert) t2).getAlertDate());
    }
}
