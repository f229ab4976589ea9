/*
 * Static helpers for moving calendars to day boundaries and for formatting dates, times and
 * durations. Fixed patterns are formatted in English, and the user's pattern in the default
 * locale. The user's date and time patterns are read from preferences through a shared
 * DefaultAppServices that is created lazily. The Calendar helpers change the passed calendar in
 * place and return it, so calls can be chained.
 */
package app.util;

import android.content.Context;

import com.welratec.minitrakzee.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.di.AppServices;
import app.di.DefaultAppServices;

import kotlin.Pair;

public final class DateUtils {

    /**
     * Moves the calendar to midnight at the start of its current day.
     */
    public static final Calendar clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static final String formatDate(String dateFormat, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        String str = "";
        // Only formatting is guarded: a bad pattern throws from the constructor above, while a
        // failed format, such as a null date, yields an empty string.
        try {
            str = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static final String formatMillis(String dateFormat, Long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        // A null millis fails when unboxed inside the try, so it also returns an empty string.
        try {
            String date = sdf.format(new Date(millis));
            return date;
        } catch (Exception exc) {
            exc.printStackTrace();
            return "";
        }
    }

    public static final String getTimeFormat() {
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = new DefaultAppServices();
        }
        AppServices app = DefaultAppServices.instance;
        // A stored value of 24 selects 24-hour time; any other value, such as 12, selects 12-hour
        // time with an AM/PM marker.
        return app.preferences().getIntValue("timeFormat") == 24 ? "HH:mm" : "hh:mm a";
    }

    public static final String formatTimestampForUser(long timeMillis) {
        String str;
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = new DefaultAppServices();
        }
        AppServices app = DefaultAppServices.instance;
        String dateFormat = app.preferences().getStringOrEmpty("dateFormat");
        if (dateFormat.isEmpty()) {
            dateFormat = "dd-MM-yyyy";
        }
        // A stored pattern that SimpleDateFormat rejects throws in the constructor inside the try,
        // so the day-month-year default is used instead.
        try {
            SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormat, Locale.getDefault());
            str = sdf2.format(timeMillis);
        } catch (Exception exc) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            str = sdf1.format(timeMillis);
        }
        return str;
    }

    public static final Pair<Pair<Long, String>, Pair<Long, String>> splitDuration(Context context, long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        Pair<Long, String> element;
        // The day check must come first, because 24 hours or more always means 60 minutes or more.
        // For 90,000,000 ms (25 h) the result is 1 day and 1 hour.
        if (hours >= (long) 24) {
            long day = TimeUnit.MILLISECONDS.toDays(millis);
            Long valueOf = Long.valueOf(day);
            String string = context.getString(R.string.day_unit);
            element = new Pair<>(valueOf, string);
            long ml = TimeUnit.DAYS.toMillis(day);
            Long valueOf2 = Long.valueOf(TimeUnit.MILLISECONDS.toHours(millis - ml));
            String string2 = context.getString(R.string.hour_unit);
            Pair<Long, String> element2 = new Pair<>(valueOf2, string2);
            return new Pair<>(element, element2);
        }
        // For 5,400,000 ms (90 min) the result is 1 hour and 30 minutes; each part is truncated,
        // not rounded.
        if (minutes >= 60) {
            long ms = TimeUnit.HOURS.toMillis(hours);
            Long valueOf = Long.valueOf(hours);
            String string = context.getString(R.string.hour_unit);
            element = new Pair<>(valueOf, string);
            Long valueOf2 = Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis - ms));
            String string2 = context.getString(R.string.minute_unit);
            Pair<Long, String> element2 = new Pair<>(valueOf2, string2);
            return new Pair<>(element, element2);
        }
        // Under an hour the first pair is always 0 hours; for example, 1,800,000 ms gives 0 hours
        // and 30 minutes.
        Long valueOf = Long.valueOf(0);
        String string = context.getString(R.string.hour_unit);
        Pair<Long, String> element2 = new Pair<>(valueOf, string);
        Long valueOf2 = Long.valueOf(minutes);
        String string2 = context.getString(R.string.minute_unit);
        Pair<Long, String> element3 = new Pair<>(valueOf2, string2);
        return new Pair<>(element2, element3);
    }

    public static final Calendar setEndOfDay(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        int today_date = today.get(Calendar.DAY_OF_MONTH);
        // Only the day of month is compared with today's. On a match the time becomes the current
        // time, otherwise it becomes the last second of the day.
        if (today_date == calendar.get(Calendar.DAY_OF_MONTH)) {
            calendar.set(Calendar.HOUR_OF_DAY, today.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, today.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, today.get(Calendar.SECOND));
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        }
        // Milliseconds are cleared in both cases.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
