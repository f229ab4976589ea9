/*
 * Forwards a tap on a single-line timeline row to the owning adapter's onItemClick with the
 * timeline captured at construction. The callback is read at tap time, so one set after binding
 * still fires; with none set, the tap is ignored.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.TimelineItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimelineClickListener implements View.OnClickListener {
    public final TimelineAdapter.SingleLineViewHolder viewHolder;
    public final TimelineItem.Timeline timeline;

    @Override
    public final void onClick(View view) {
        Function1<? super TimelineItem.Timeline, Unit> onItemClick = viewHolder.adapter.onItemClick;
        if (onItemClick != null) {
            onItemClick.invoke(timeline);
        }
    }

    public TimelineClickListener(TimelineAdapter.SingleLineViewHolder viewHolder, TimelineItem.Timeline timeline) {
        this.viewHolder = viewHolder;
        this.timeline = timeline;
    }
}
