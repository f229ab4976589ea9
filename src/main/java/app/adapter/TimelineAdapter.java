/*
 * RecyclerView adapter that draws a list of Timeline entries as a vertical timeline.
 * getItemViewType sends status 1 to view type 2, the multiple-place layout with source,
 * destination, distance and alert fields, and any other status to view type 1, the single-place
 * layout with one address and a map icon. onBindViewHolder gives both kinds a status icon, a
 * start-to-end time text, hour and minute parts from DateUtils.splitDuration, and connector lines
 * through updateLineVisibility. Button taps go to TimelineClickListener or
 * TimelineRouteClickListener, which reach the adapter's callbacks through each holder's adapter
 * field.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TimelineItem.Location;
import com.welratec.minitrakzee.model.TimelineItem.Timeline;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by every bind, count and view-type call; after replacing or changing it
     * the caller must notify the adapter for the rows to redraw.
     */
    public ArrayList<Timeline> timelines;
    public Function1<? super Timeline, Unit> onItemClick;
    /**
     * Receives the source and destination times in milliseconds when a multiple-place row's play
     * button is tapped; if null, those taps do nothing.
     */
    public Function2<? super Long, ? super Long, Unit> onRangeSelected;
    /**
     * Used to inflate rows, read the to_label string and pass to DateUtils.splitDuration.
     */
    public final Context context;

    /**
     * Starts with an empty list, so getItemCount is 0 until timelines is given entries.
     */
    public TimelineAdapter(Context context) {
        super();
        this.context = context;
        this.timelines = new ArrayList<>();
    }

    // Hides the connector lines above the first and below the last entry
    public static void updateLineVisibility(TimelineAdapter adapter, int position,
                                            View upperLine, View bottomLine) {
        // A single entry has no neighbours, so both lines are hidden; this test must come first
        // because position 0 is then also the last position.
        if (adapter.timelines.size() == 1) {
            upperLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (position == 0) {
            upperLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else if (position == adapter.timelines.size() - 1) {
            upperLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        } else {
            upperLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // getItemViewType gives 1 for any status other than 1; any other value, meaning 2, gets
        // the multiple-place layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.lay_time_line_single_place, parent, false);
            viewHolder = new SingleLineViewHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.lay_time_line_multiple_place, parent, false);
            viewHolder = new MultiLineViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's view type, which matches the layout and holder class made in
        // onCreateViewHolder, so each cast matches the holder it receives.
        if (holder.getItemViewType() == 1) {
            SingleLineViewHolder singleHolder = (SingleLineViewHolder) holder;
            // The entry and the line position both come from the holder's adapter position, not
            // from the position parameter.
            Timeline timeline = singleHolder.adapter.timelines
                    .get(singleHolder.getAdapterPosition());
            Timeline timelineItem = timeline;

            TimelineAdapter ad = singleHolder.adapter;
            int pos = singleHolder.getAdapterPosition();
            View upper = singleHolder.upperLine;
            View bottom = singleHolder.bottomLine;
            updateLineVisibility(ad, pos, upper, bottom);
            
            // Status codes 0 to 3 each choose an icon; any other code keeps the stop icon set as
            // the default.
            int iconRes = R.drawable.ic_time_line_stop;
            switch (timelineItem.getStatus()) {
                case 0:
                    iconRes = R.drawable.ic_time_line_stop;
                    break;
                case 1:
                    iconRes = R.drawable.ic_time_line_running;
                    break;
                case 2:
                    iconRes = R.drawable.ic_time_line_idle;
                    break;
                case 3:
                    iconRes = R.drawable.ic_time_line_inactive;
                    break;
                default:
                    break;
            }
            singleHolder.statusIcon.setImageResource(iconRes);
            
            // The map icon follows the same status mapping, with the same stop-icon fallback for
            // unknown codes.
            int mapRes = R.drawable.ic_map_stop;
            switch (timelineItem.getStatus()) {
                case 0:
                    mapRes = R.drawable.ic_map_stop;
                    break;
                case 1:
                    mapRes = R.drawable.ic_map_running;
                    break;
                case 2:
                    mapRes = R.drawable.ic_map_idle;
                    break;
                case 3:
                    mapRes = R.drawable.ic_map_inacive;
                    break;
                default:
                    break;
            }
            singleHolder.mapIcon.setImageResource(mapRes);
            
            // The time range is written only when both locations exist; otherwise timeText keeps
            // whatever text the recycled view showed before.
            Location startLoc = timelineItem.getSourceLocation();
            if (startLoc != null) {
                Location endLoc = timelineItem.getDestinationLocation();
                if (endLoc != null) {
                    TextView timeText = singleHolder.timeText;
                    StringBuilder sb = new StringBuilder();
                    // The text is built as the start duration, a space, the localized to_label
                    // string, a space, then the end duration.
                    sb.append(startLoc.getDuration());
                    sb.append(" ");
                    sb.append(singleHolder.adapter.context.getString(R.string.to_label));
                    sb.append(" ");
                    sb.append(endLoc.getDuration());
                    timeText.setText(sb.toString());
                }
            }
            
            // The cast chain expects a pair of pairs: first holds the hour count and its unit
            // label, second holds the minute count and its unit label, with the counts shown as
            // whole longs.
            Pair durationPair = DateUtils.splitDuration(singleHolder.adapter.context,
                    timelineItem.getDuration());
            singleHolder.hourValue.setText(String.valueOf(((Number) ((Pair) durationPair.getFirst()).getFirst()).longValue()));
            singleHolder.hourUnit.setText((CharSequence) ((Pair) durationPair.getFirst()).getSecond());
            singleHolder.minuteValue.setText(String.valueOf(((Number) ((Pair) durationPair.getSecond()).getFirst()).longValue()));
            singleHolder.minuteUnit.setText((CharSequence) ((Pair) durationPair.getSecond()).getSecond());
            
            // Without a source location the address text is left as it was, as with the time
            // range.
            Location checkLoc = timelineItem.getSourceLocation();
            if (checkLoc != null) {
                singleHolder.addressText.setText(checkLoc.getLocation());
            }
            
            // A new listener on each bind captures this holder and entry, so a recycled row
            // reports the entry it now shows.
            singleHolder.mapButton.setOnClickListener(new TimelineClickListener(singleHolder, timelineItem));
            
        } else {
            // Multiple-place rows, which are the status 1 entries, also show both addresses, the
            // distance and the alert count, and use the play button instead of the map button.
            MultiLineViewHolder multiHolder = (MultiLineViewHolder) holder;
            Timeline timeline = multiHolder.adapter.timelines
                    .get(multiHolder.getAdapterPosition());
            Timeline timelineItem = timeline;

            TimelineAdapter ad = multiHolder.adapter;
            int pos = multiHolder.getAdapterPosition();
            View upper = multiHolder.upperLine;
            View bottom = multiHolder.bottomLine;
            updateLineVisibility(ad, pos, upper, bottom);
            
            // This layout has no map icon; here only the status icon depends on the status.
            int iconRes = R.drawable.ic_time_line_stop;
            switch (timelineItem.getStatus()) {
                case 0:
                    iconRes = R.drawable.ic_time_line_stop;
                    break;
                case 1:
                    iconRes = R.drawable.ic_time_line_running;
                    break;
                case 2:
                    iconRes = R.drawable.ic_time_line_idle;
                    break;
                case 3:
                    iconRes = R.drawable.ic_time_line_inactive;
                    break;
                default:
                    break;
            }
            multiHolder.statusIcon.setImageResource(iconRes);
            
            Location startLoc = timelineItem.getSourceLocation();
            if (startLoc != null) {
                Location endLoc = timelineItem.getDestinationLocation();
                if (endLoc != null) {
                    TextView timeText = multiHolder.timeText;
                    StringBuilder sb = new StringBuilder();
                    sb.append(startLoc.getDuration());
                    sb.append(" ");
                    sb.append(multiHolder.adapter.context.getString(R.string.to_label));
                    sb.append(" ");
                    sb.append(endLoc.getDuration());
                    timeText.setText(sb.toString());
                }
            }
            
            Pair durationPair = DateUtils.splitDuration(multiHolder.adapter.context,
                    timelineItem.getDuration());
            multiHolder.hourValue.setText(String.valueOf(((Number) ((Pair) durationPair.getFirst()).getFirst()).longValue()));
            multiHolder.hourUnit.setText((CharSequence) ((Pair) durationPair.getFirst()).getSecond());
            multiHolder.minuteValue.setText(String.valueOf(((Number) ((Pair) durationPair.getSecond()).getFirst()).longValue()));
            multiHolder.minuteUnit.setText((CharSequence) ((Pair) durationPair.getSecond()).getSecond());
            
            Location checkLoc = timelineItem.getSourceLocation();
            if (checkLoc != null) {
                multiHolder.sourceAddress.setText(checkLoc.getLocation());
            }
            
            // The destination address, like the source address, is set only when its location
            // exists.
            Location endLoc = timelineItem.getDestinationLocation();
            if (endLoc != null) {
                multiHolder.destinationAddress.setText(endLoc.getLocation());
            }
            
            // Distance and alert count go through String.valueOf, so no rounding or unit
            // formatting is applied here.
            multiHolder.distanceValue.setText(String.valueOf(timelineItem.getDistance()));
            multiHolder.distanceUnit.setText(timelineItem.getDistanceUnit());
            multiHolder.alertValue.setText(String.valueOf(timelineItem.getAlerts()));
            
            // The play button reports this entry's source and destination times through
            // onRangeSelected.
            multiHolder.playButton.setOnClickListener(new TimelineRouteClickListener(multiHolder, timelineItem));
        }
    }

    @Override
    public int getItemCount() {
        return this.timelines.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Status 1 gives type 2, the multiple-place layout; any other status, including unknown
        // codes, gives type 1.
        return this.timelines.get(position).getStatus() == 1 ? 2 : 1;
    }

    /**
     * Holder for the single-place layout; its views are looked up once here and reused on every
     * bind.
     */
    public final class SingleLineViewHolder extends RecyclerView.ViewHolder {

        // Owning adapter, reachable from the click listeners
        public final TimelineAdapter adapter = TimelineAdapter.this;
        public final View upperLine;
        public final View bottomLine;
        public final AppCompatImageView statusIcon;
        public final AppCompatTextView timeText;
        public final AppCompatTextView hourValue;
        public final AppCompatTextView hourUnit;
        public final AppCompatTextView minuteValue;
        public final AppCompatTextView minuteUnit;
        public final FrameLayout mapButton;
        public final AppCompatImageView mapIcon;
        public final AppCompatTextView addressText;

        public SingleLineViewHolder(View view) {
            super(view);
            this.upperLine = view.findViewById(R.id.line1);
            this.bottomLine = view.findViewById(R.id.line2);
            this.statusIcon = view.findViewById(R.id.ivVehicleStatus);
            this.timeText = view.findViewById(R.id.tvTime);
            this.hourValue = view.findViewById(R.id.tvHourValue);
            this.hourUnit = view.findViewById(R.id.tvHourUnit);
            this.minuteValue = view.findViewById(R.id.tvMinuteValue);
            this.minuteUnit = view.findViewById(R.id.tvMinuteUnit);
            this.addressText = view.findViewById(R.id.tvAddress);
            this.mapButton = view.findViewById(R.id.btnMap);
            this.mapIcon = view.findViewById(R.id.ivMap);
        }
    }

    /**
     * Holder for the multiple-place layout; it has separate source and destination address views,
     * distance and alert views, and a play button instead of the map controls.
     */
    public final class MultiLineViewHolder extends RecyclerView.ViewHolder {

        // Owning adapter, reachable from the click listeners
        public final TimelineAdapter adapter = TimelineAdapter.this;
        public final View upperLine;
        public final View bottomLine;
        public final AppCompatImageView statusIcon;
        public final AppCompatTextView timeText;
        public final AppCompatTextView hourValue;
        public final AppCompatTextView hourUnit;
        public final AppCompatTextView minuteValue;
        public final AppCompatTextView minuteUnit;
        public final AppCompatTextView distanceValue;
        public final AppCompatTextView distanceUnit;
        public final FrameLayout playButton;
        public final AppCompatTextView alertValue;
        public final AppCompatTextView sourceAddress;
        public final AppCompatTextView destinationAddress;

        public MultiLineViewHolder(View view) {
            super(view);
            this.upperLine = view.findViewById(R.id.line1);
            this.bottomLine = view.findViewById(R.id.line2);
            this.statusIcon = view.findViewById(R.id.ivVehicleStatus);
            this.timeText = view.findViewById(R.id.tvTime);
            this.hourValue = view.findViewById(R.id.tvHourValue);
            this.hourUnit = view.findViewById(R.id.tvHourUnit);
            this.minuteValue = view.findViewById(R.id.tvMinuteValue);
            this.minuteUnit = view.findViewById(R.id.tvMinuteUnit);
            this.sourceAddress = view.findViewById(R.id.tvSourceAddress);
            this.destinationAddress = view.findViewById(R.id.tvDestinationAddress);
            this.distanceValue = view.findViewById(R.id.tvDistanceValue);
            this.distanceUnit = view.findViewById(R.id.tvDistanceUnit);
            this.alertValue = view.findViewById(R.id.tvAlertValue);
            this.playButton = view.findViewById(R.id.btnPlay);
        }
    }
}
