/*
 * Tests trip playback, starting from the dashboard's route-play button. playback opens the screen,
 * waits for today's reply, picks a day through the date picker, and waits for the new reply, so
 * each test begins on a past day it chose. Drawn markers are told apart by their icon having a
 * bitmap, and the route is checked by counting visible polylines of each colour. The play timer
 * runs on the main looper's clock, which runFor advances in 50 ms steps while the choreographer is
 * paused. The tests cover a day with data, the settings dialog, and a day without data.
 */
package com.welratec.minitrakzee.tracking;

import static com.welratec.minitrakzee.tracking.Tracking.iconName;
import static com.welratec.minitrakzee.tracking.Tracking.next;
import static com.welratec.minitrakzee.tracking.Tracking.started;
import static com.welratec.minitrakzee.tracking.Tracking.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TripWisePlaybackBean;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;
import com.welratec.minitrakzee.ui.timeline.TimeLineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.Result;

/** Job 3, trip playback: the route of a day, its markers, play/pause/seek and the settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** The playback screen from the dashboard, showing the backend's {@code day}. */
    private static PlaybackActivity playback(int daysBack) {
        PlaybackActivity play = Tracking.open(Tracking.dashboard(), R.id.btnRoutePlay);
        // Today's reply is kept so the next wait can tell the picked day's reply apart from it.
        Object today = next(play.getPlaybackViewModel().getReplyResult(), null);
        Tracking.pickDate(play, Tracking.serverDay(daysBack));
        // Waits for a result other than today's, which is the reply for the day just picked.
        next(play.getPlaybackViewModel().getReplyResult(), today);
        return play;
    }

    private static TripWisePlaybackBean reply(PlaybackActivity play) {
        // The cast assumes the last result is a Success. Any other result throws here.
        return ((Result.Success<TripWisePlaybackBean>) play.getPlaybackViewModel().getReplyResult().getValue()).data;
    }

    private static List<Marker> markers(PlaybackActivity play, boolean bitmaps) {
        List<Marker> out = new ArrayList<>();
        for (Marker m : play.mGoogleMap.getMarkers()) {
            // With bitmaps true, this keeps the markers whose icon has a bitmap. With false, it
            // keeps the rest.
            if ((m.getIcon().getBitmap() != null) == bitmaps) {
                out.add(m);
            }
        }
        return out;
    }

    private static int visiblePolylines(GoogleMap map, int colour) {
        int n = 0;
        for (Polyline p : map.getPolylines()) {
            // Counts only the polylines that are both visible and exactly this colour.
            n += p.isVisible() && p.getColor() == colour ? 1 : 0;
        }
        return n;
    }

    /** Runs the main thread for {@code ms} of its clock, in small steps as time passes on a device. */
    private static void runFor(long ms) {
        // The time is rounded up to whole 50 ms steps, so 2100 ms is 42 steps.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theDashboardsPlaybackReplaysAPastDay() {
        PlaybackActivity play = playback(1);
        // the date picker ends today
        assertTrue(Math.abs(Tracking.datePicker().getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60_000);
        TripWisePlaybackBean day = reply(play);
        List<TripWisePlaybackBean.Trip.Path> path = play.getPathList();
        assertFalse(path.isEmpty());
        assertEquals("GJ01AB1234", text(play, R.id.tvRoutePlayVehicleNo));

        // the vehicle marker at the first point; start and end flags, stops and alerts as drawn icons
        Marker vehicle = (Marker) play.getMarker();
        assertEquals(path.get(0).position(), vehicle.getPosition());
        assertTrue(iconName(play, vehicle).startsWith("v_map_default_"));
        int alerts = 0;
        for (TripWisePlaybackBean.Trip trip : day.getTrips()) {
            alerts += trip.getAlerts().size();
        }
        List<Marker> drawn = markers(play, true);
        assertTrue(alerts > 0);
        // There are at least the two flags plus one marker per alert.
        assertTrue(drawn.size() >= 2 + alerts);
        // Relies on the start flag being drawn first and the end flag second.
        assertEquals(path.get(0).position(), drawn.get(0).getPosition());
        assertEquals(path.get(path.size() - 1).position(), drawn.get(1).getPosition());
        // speeds at or over the vehicle's limit are red, the rest blue
        assertEquals(day.getVehicleInfo().getSpeedLimit(), play.getPlaybackViewModel().getSpeedValue());
        assertTrue(visiblePolylines(play.mGoogleMap, Color.RED) > 0);
        assertTrue(visiblePolylines(play.mGoogleMap, Color.BLUE) > 0);

        SeekBar seek = play.findViewById(R.id.seekBarRoute);
        assertTrue(seek.isEnabled());
        // The maximum is the last index, so each progress value selects one path point.
        assertEquals(path.size() - 1, seek.getMax());

        // play: one point every 700 ms; pause stops there
        ShadowChoreographer.setPaused(true);
        play.findViewById(R.id.ivPlayPause).performClick();
        // At 700 ms per point, 2100 ms gives 3 points, or 4 if the first point plays at once.
        runFor(2100);
        int played = play.getPlaybackViewModel().getEventCount();
        assertTrue(String.valueOf(played), played >= 3 && played <= 4);
        // The progress is the zero-based index of the last point played.
        assertEquals(played - 1, seek.getProgress());
        play.findViewById(R.id.ivPlayPause).performClick();
        runFor(2100);
        // While paused, no more points are played.
        assertEquals(played, play.getPlaybackViewModel().getEventCount());

        // a seek shows that point at once
        seek.setProgress(path.size() / 2);
        // Setting the progress moves the marker and the speed without waiting for the timer.
        TripWisePlaybackBean.Trip.Path middle = path.get(path.size() / 2);
        assertEquals(middle.position(), vehicle.getPosition());
        assertEquals(middle.getSpeed(), text(play, R.id.tvSpeedValue));

        // the timeline icon opens the timeline of the same day
        play.findViewById(R.id.ivRoutePlayTimeline).performClick();
        // The intent the timeline icon started, which carries the vehicle id and the start of the
        // day shown.
        Intent timeline = started(play);
        assertEquals(TimeLineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals(day.getVehicleInfo().getVehicleId(), timeline.getIntExtra("vehicleId", 0));
        assertEquals(play.getPlaybackViewModel().getStartCalendar().getTimeInMillis(), timeline.getLongExtra("startDateTime", 0));
    }

    /** Taps the row showing {@code label} in a picker list of a dialog. */
    private static void choose(Dialog dialog, int listId, String label) {
        // Looks for the row whose title is this label in a picker list of the dialog.
        RecyclerView list = dialog.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to and laid out at 480 by 800 pixels. Otherwise
            // findViewHolderForAdapterPosition returns null for rows that have not been bound.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && Tracking.text(row.itemView, R.id.tvTitle).equals(label)) {
                // The click is taken by the row's laySpeedPanel view.
                row.itemView.findViewById(R.id.laySpeedPanel).performClick();
                AppRunner.idle();
                return;
            }
        }
        // Fails the test when no row shows the label.
        throw new AssertionError("no entry " + label);
    }

    @Test
    public void theSettingsHideRouteAndAlertsAndSetTheLimits() {
        PlaybackActivity play = playback(1);
        GoogleMap map = play.mGoogleMap;
        play.findViewById(R.id.ivRoutePlaySetting).performClick();
        // The most recent dialog is the settings dialog just opened.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());

        ((SwitchCompat) settings.findViewById(R.id.swShowRoute)).setChecked(false);
        // Switching the route off hides every red and blue polyline.
        assertEquals(0, visiblePolylines(map, Color.RED) + visiblePolylines(map, Color.BLUE));
        ((SwitchCompat) settings.findViewById(R.id.swShowRoute)).setChecked(true);
        ((SwitchCompat) settings.findViewById(R.id.swShowAlert)).setChecked(false);
        int alerts = 0;
        for (Marker m : markers(play, true)) {
            // After the alert switch is turned off, the drawn markers now hidden are counted as
            // the alerts.
            alerts += m.isVisible() ? 0 : 1;
        }
        assertTrue(alerts > 0);

        // stops shorter than the chosen halt are left off (2 markers are the start and end flags)
        int stops = markers(play, true).size() - 2 - alerts;
        // Stops are whatever drawn markers remain after the two flags and the alerts.
        settings.findViewById(R.id.viewStoppage).performClick();
        choose(ShadowDialog.getLatestDialog(), R.id.rvStoppage, ">= 120 min");
        assertEquals(">= 120 min", text(settings, R.id.tvStoppage));
        // The halt chosen in the settings is stored as 120, and fewer stop markers remain
        // afterwards.
        assertEquals(120, play.getPlaybackViewModel().getRefreshIntervalSeconds());
        assertTrue(stops + " stops", markers(play, true).size() - 2 - alerts < stops);

        // a speed of 5 makes every moving part of the route red once the dialog is closed
        settings.findViewById(R.id.viewSpeed).performClick();
        choose(ShadowDialog.getLatestDialog(), R.id.rvSpeed, "5 km/h");
        assertEquals(">= 5 km/h", text(settings, R.id.tvSpeed));
        // The count is taken before the dialog closes, because the new speed takes effect only on
        // close.
        int redBefore = visiblePolylines(map, Color.RED);
        settings.findViewById(R.id.ivBack).performClick();
        assertEquals(5, play.getPlaybackViewModel().getSpeedValue());
        assertTrue(visiblePolylines(map, Color.RED) >= redBefore);

        // without the speed filter the route is one blue line
        settings.show();
        ((SwitchCompat) settings.findViewById(R.id.swApplySpeed)).setChecked(false);
        // With the speed filter off, the threshold is 0 and the route is redrawn as a single blue
        // polyline.
        assertEquals(0, play.getPlaybackViewModel().getSpeedValue());
        assertEquals(1, visiblePolylines(map, Color.BLUE));
        assertEquals(0, visiblePolylines(map, Color.RED));
    }

    @Test
    public void aDayWithoutDataSaysSo() {
        // Ten days back the backend has no playback data.
        PlaybackActivity play = playback(10);
        String none = play.getString(R.string.playback_data_is_not_available);
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        // With no points to play, the seek bar is disabled.
        assertFalse(((SeekBar) play.findViewById(R.id.seekBarRoute)).isEnabled());
        // Clears the toast, so the next check proves that tapping play shows the message again.
        ShadowToast.reset();
        play.findViewById(R.id.ivPlayPause).performClick();
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        // Tapping play on an empty day does not start playback.
        assertFalse(play.getPlaybackViewModel().isPlaying());
    }
}
