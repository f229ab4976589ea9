/*
 * Play-button listener for a multiple-place timeline row. It sends the entry's source and
 * destination times, in milliseconds, to the adapter's onRangeSelected callback.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.TimelineItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimelineRouteClickListener implements View.OnClickListener {
    public final TimelineAdapter.MultiLineViewHolder owner;
    public final TimelineItem.Timeline timeline;

    @Override
    public final void onClick(View view) {
        TimelineItem.Location source = this.timeline.getSourceLocation();
        // The callback runs only when both locations are present and a callback is set; otherwise
        // the tap does nothing.
        if (source != null) {
            TimelineItem.Location dest = this.timeline.getDestinationLocation();
            if (dest != null) {
                // The callback is read from the adapter when the tap happens, so one set after
                // binding still applies.
                Function2<? super Long, ? super Long, Unit> callback = this.owner.adapter.onRangeSelected;
                if (callback != null) {
                    // The two getMillis values are boxed to Long for the Function2 call, source
                    // first and destination second.
                    callback.invoke(source.getMillis(), dest.getMillis());
                }
            }
        }
    }

    public TimelineRouteClickListener(TimelineAdapter.MultiLineViewHolder owner, TimelineItem.Timeline timeline) {
        this.owner = owner;
        this.timeline = timeline;
    }
}
