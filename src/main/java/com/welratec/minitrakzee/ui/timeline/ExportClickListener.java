/*
 * Prepares the loaded timeline for export, then offers the export formats in a popup menu. On a
 * click it writes onto the activity's timelineItem the current vehicle number, the selected day's
 * start and end times, a file name and the rows of the selected status tab. It then hands that
 * same item to ExportMenuItemListener, which starts the chosen export. Nothing happens until a
 * timeline has loaded.
 */
package com.welratec.minitrakzee.ui.timeline;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TimelineItem;

import java.util.Calendar;

import app.util.DateUtils;

public final class ExportClickListener implements View.OnClickListener {
    public final TimeLineActivity activity;

    public ExportClickListener(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimelineItem timelineItem = activity.timelineItem;
        // timelineItem stays null until the first successful load, so early clicks are ignored.
        if (timelineItem != null) {
            //Update to latest header name, date and time
            timelineItem.setVehicleNumber(activity.vehicleNo);
            String format = "dd-MM-yyyy " + DateUtils.getTimeFormat();
            // fromCalendar, calendar and fileCalendar are all the same activity.mCalendar object.
            // The start time must be formatted before setEndOfDay moves that calendar, and the
            // activity's calendar is left at the end of the day afterwards.
            Calendar fromCalendar = activity.mCalendar;
            DateUtils.clearTime(fromCalendar);
            timelineItem.setFromTime(DateUtils.formatDate(format, fromCalendar.getTime()));
            String format2 = "dd-MM-yyyy " + DateUtils.getTimeFormat();
            Calendar calendar = activity.mCalendar;
            DateUtils.setEndOfDay(calendar);
            timelineItem.setToTime(DateUtils.formatDate(format2, calendar.getTime()));
            String title = activity.getString(R.string.route_timeline);
            Calendar fileCalendar = activity.mCalendar;
            DateUtils.setEndOfDay(fileCalendar);
            // The name is the route_timeline string, an underscore and the selected day as
            // dd-MM-yyyy; it is also stored on the activity.
            activity.fileName = title + "_" +
                    DateUtils.formatDate("dd-MM-yyyy", fileCalendar.getTime());
            timelineItem.setFileName(activity.fileName);
            // The export holds only the rows of the current tab, for example only running rows
            // while tab 1 is selected.
            timelineItem.setTimeline(activity.filterTimelineByStatus(activity.selectedTabPosition));
            // The popup is anchored to the live-location icon view, looked up through the
            // activity's view cache.
            PopupMenu popup = new PopupMenu(activity, activity.findCachedViewById(R.id.ivLiveLocation));
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_export_report, popup.getMenu());
            popup.setOnMenuItemClickListener(new ExportMenuItemListener(timelineItem, this));
            popup.show();
        }
    }
}
