/*
 * Signs in the demo user, opens the day timeline from the dashboard and moves it to yesterday,
 * then checks the day's totals, the status tabs, the still map and playback that a row opens, a
 * refused vehicle, and the PDF and Excel exports. Each test builds its screens through the helpers
 * timeline(), tab() and row(), which chain on Tracking's sign-in and wait helpers. All tests share
 * one TestScheduler, which stands in for RxJava's computation scheduler from setUp until tearDown
 * resets it. Timed work therefore runs only when a test advances that clock.
 */
package com.welratec.minitrakzee.tracking;

import static com.welratec.minitrakzee.tracking.Tracking.iconName;
import static com.welratec.minitrakzee.tracking.Tracking.next;
import static com.welratec.minitrakzee.tracking.Tracking.started;
import static com.welratec.minitrakzee.tracking.Tracking.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TimelineItem;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;
import com.welratec.minitrakzee.ui.timeline.TimeLineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.base.Result;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import jxl.Sheet;
import jxl.Workbook;

/** Job 4, the day timeline, the screens its rows open (jobs 2 and 3), and its PDF and Excel exports (jobs 5, 6). */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    /**
     * Tab positions, not segment statuses: the first test shows that the Running tab keeps status
     * 1 and the Parking tab keeps status 0. Position 2, used by number, keeps status 2.
     */
    private static final int ALL = 0;
    private static final int RUNNING = 1;
    private static final int PARKING = 3;

    /**
     * Replaces the computation scheduler, so any delay or interval that runs on it fires only when
     * a test calls advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Every request for a computation scheduler gets this same clock, and the handler must be
        // set before any activity is built.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers, so the next test does not inherit this clock.
        RxJavaPlugins.reset();
    }

    /** The timeline from the dashboard, on yesterday of the backend, whose positions are all stored. */
    private static TimeLineActivity timeline() {
        // Opens the timeline by tapping the dashboard's route-timeline button, which also hands
        // the dashboard's vehicle on.
        TimeLineActivity timeline = Tracking.open(Tracking.dashboard(), R.id.btnRouteTimeline);
        // Waits for the first answer, which is for today, before the date is changed; without it,
        // the wait after the pick could return this stale answer.
        Object today = next(timeline.mTimelineViewModel.getTimelineLiveData(), null);
        Tracking.pickDate(timeline, Tracking.serverDay(1));
        // next compares by identity, so it returns only once an answer other than today's object
        // has arrived.
        next(timeline.mTimelineViewModel.getTimelineLiveData(), today);
        return timeline;
    }

    private static void tab(TimeLineActivity timeline, int position) {
        ((TabLayout) timeline.findViewById(R.id.tabVehicleStatus)).getTabAt(position).select();
        // Lets the tab's filter reach the adapter before the caller reads the item count.
        AppRunner.idle();
    }

    /** The row view of the shown list at {@code position}, once laid out. */
    private static View row(TimeLineActivity timeline, int position) {
        // Under Robolectric the list gets no layout pass by itself, so it is scrolled, measured
        // and laid out on a 1080 by 1920 screen first; without this,
        // findViewHolderForAdapterPosition finds no holder.
        RecyclerView list = timeline.findViewById(R.id.rvTimeline);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts segments with the given status, adding 1 or 0 for each; statuses 1, 0, 1 with status
     * 1 give 2, and an empty list gives 0.
     */
    private static int count(List<TimelineItem.Timeline> rows, int status) {
        int n = 0;
        for (TimelineItem.Timeline t : rows) {
            n += t.getStatus() == status ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theDashboardsTimelineShowsTheDaysTotalsAndSegments() {
        TimeLineActivity timeline = timeline();
        // The picker's latest day is now, within a minute, so no future day can be chosen.
        assertTrue(Math.abs(Tracking.datePicker().getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60_000);
        TimelineItem day = timeline.timelineItem;
        assertEquals("GJ01AB1234", text(timeline, R.id.tvVehicleNo));
        assertEquals(String.valueOf(day.getDistance()), text(timeline, R.id.tvDistanceValue));
        assertEquals("km", text(timeline, R.id.tvDistanceUnit));
        assertEquals(String.valueOf(day.getAverageSpeed()), text(timeline, R.id.tvSpeedValue));
        // Only the minute part of the running time is shown: 5,400,000 ms is 90 minutes, and 90 %
        // 60 gives 30.
        assertEquals(String.valueOf(day.getRunningDuration() / 60_000 % 60), text(timeline, R.id.tvRunningMinuteValue));
        // Parking hours are whole hours, truncated: 7,500,000 ms gives 2.
        assertEquals(String.valueOf(day.getParkingDuration() / 3_600_000), text(timeline, R.id.tvParkingHourValue));
        assertTrue(day.getDistance() > 0);

        // the tabs filter the segments by status; All shows every one
        List<TimelineItem.Timeline> all = day.getTimeline();
        assertEquals(4, ((TabLayout) timeline.findViewById(R.id.tabVehicleStatus)).getTabCount());
        assertEquals(all.size(), timeline.mTimeLineAdapter.getItemCount());
        tab(timeline, RUNNING);
        assertEquals(count(all, 1), timeline.mTimeLineAdapter.getItemCount());
        // The adapter's own list, not only its count, holds running segments alone.
        assertEquals(count(timeline.mTimeLineAdapter.timelines, 1), timeline.mTimeLineAdapter.getItemCount());
        tab(timeline, 2);
        assertEquals(count(all, 2), timeline.mTimeLineAdapter.getItemCount());
        tab(timeline, PARKING);
        assertEquals(count(all, 0), timeline.mTimeLineAdapter.getItemCount());
        // Guards against the Parking check passing on a day with no stops.
        assertTrue(count(all, 0) > 0);
        tab(timeline, ALL);
        assertEquals(all.size(), timeline.mTimeLineAdapter.getItemCount());
    }

    @Test
    public void anEmptyDayChosenAfterADayWithDataSaysSo() {
        TimeLineActivity timeline = timeline();
        assertFalse(Tracking.shown(timeline, R.id.tvNoData));
        // The answer with data, kept so the next wait can tell the empty day's answer apart from
        // it.
        Object day = timeline.mTimelineViewModel.getTimelineLiveData().getValue();
        // no positions are stored two days back
        Tracking.pickDate(timeline, Tracking.serverDay(2));
        next(timeline.mTimelineViewModel.getTimelineLiveData(), day);
        assertEquals(0, timeline.mTimeLineAdapter.getItemCount());
        assertTrue(Tracking.shown(timeline, R.id.tvNoData));
        assertEquals("No data available", text(timeline, R.id.tvNoData));
    }

    @Test
    public void aStopRowShowsItsPlaceOnAStillMap() {
        TimeLineActivity timeline = timeline();
        tab(timeline, PARKING);
        // The first stop is read before the tap, so the map can be compared with it.
        TimelineItem.Timeline stop = timeline.mTimeLineAdapter.timelines.get(0);
        row(timeline, 0).findViewById(R.id.btnMap).performClick();
        // Builds the activity that the tap asked for.
        LiveMapActivity map = (LiveMapActivity) AppRunner.follow(timeline);

        assertFalse(map.isLive());
        assertEquals("GJ01AB1234", text(map, R.id.tvTitle));
        // The address of the stop is shown as the map's location text.
        assertEquals(stop.getSourceLocation().getLocation(), text(map, R.id.tvLocation));
        List<Marker> markers = map.mGoogleMap.getMarkers();
        assertEquals(1, markers.size());
        assertEquals(new LatLng(stop.getSourceLocation().getLat(), stop.getSourceLocation().getLng()), markers.get(0).getPosition());
        // the dashboard handed its vehicle on, though none was picked before this first sign-in
        assertEquals("v_map_default_stop", iconName(map, markers.get(0)));
        // nothing is asked of the server
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // After the shared clock has moved 30 seconds, any timed poll would have fired; the
        // tooltip staying null shows that none did.
        AppRunner.idle();
        assertNull(map.mLiveMapViewModel.getTooltipLiveData().getValue());
    }

    @Test
    public void aRunningRowReplaysItsRange() {
        TimeLineActivity timeline = timeline();
        tab(timeline, RUNNING);
        TimelineItem.Timeline run = timeline.mTimeLineAdapter.timelines.get(0);
        row(timeline, 0).findViewById(R.id.btnPlay).performClick();
        Intent intent = shadowOf(timeline).peekNextStartedActivity();
        // The segment's start and end times go to playback as extras; a missing extra reads as 0
        // and fails the check.
        assertEquals(run.getSourceLocation().getMillis(), intent.getLongExtra("startDateTime", 0));
        assertEquals(run.getDestinationLocation().getMillis(), intent.getLongExtra("endDateTime", 0));
        PlaybackActivity play = (PlaybackActivity) AppRunner.follow(timeline);

        // null as the earlier value means any first reply ends the wait.
        next(play.getPlaybackViewModel().getReplyResult(), null);
        assertTrue(play.getPathList().size() > 1);
        // Every replayed point falls inside the segment's range, ends included.
        for (Object p : play.getPathList()) {
            long millis = ((com.welratec.minitrakzee.model.TripWisePlaybackBean.Trip.Path) p).getMillis();
            assertTrue(millis >= run.getSourceLocation().getMillis() && millis <= run.getDestinationLocation().getMillis());
        }
        // the day is fixed here: no date picker, no way back to a timeline
        assertFalse(play.findViewById(R.id.panelDate).performClick());
        assertEquals(View.GONE, play.findViewById(R.id.ivRoutePlayTimeline).getVisibility());
    }

    @Test
    public void aRefusedTimelineShowsTheError() {
        Tracking.dashboard();
        // a vehicle of another user
        TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class,
                new Intent().putExtra("vehicleId", 4).putExtra("vehicleNo", "MH02EF9012")).setup().get();
        // Waits for the first answer, whatever it is, and expects it to be an error.
        Object answer = next(timeline.mTimelineViewModel.getTimelineLiveData(), null);
        assertTrue(answer instanceof Result.Error);
        assertEquals(timeline.getString(R.string.oops_something_wrong_server), ShadowToast.getTextOfLatestToast());
        // The summary panel stays hidden when the answer is an error.
        assertFalse(Tracking.shown(timeline, R.id.panelUpper));
    }

    // ---------------------------------------------------------------- exports

    /** With the storage permission granted, taps export and {@code item} in its menu, and waits for the outcome. */
    private static void export(TimeLineActivity timeline, int item) {
        // Grants both storage permissions up front, so the export does not stop at a permission
        // request.
        AppRunner.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // FileProvider keeps the storage root of the first use in a static; a new process starts without it
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Opens the export menu; the popup is then taken from the shadow's record of the latest
        // one.
        timeline.findViewById(R.id.ivExportTimeline).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the chosen item, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Waits until a share chooser has been started or a toast has appeared, so both success
        // and failure end the wait.
        AppRunner.waitFor(() -> shadowOf(timeline).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
    }

    /** The file the export wrote: {@code <storage>/<app name>/<PDF|Excel>/Route timeline_<dd-MM-yyyy>.<ext>}. */
    private static File file(String folder, LocalDate day, String ext) {
        // The day is written as two-digit day, two-digit month and four-digit year, joined by
        // dashes.
        return new File(Environment.getExternalStorageDirectory(),
                "MiniTrakzee/" + folder + "/Route timeline_" + day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + ext);
    }

    /** The file offered in the share chooser, of MIME type {@code type}. */
    private static Uri shared(TimeLineActivity timeline, String type) {
        // started() takes the next started activity, which is the chooser; its EXTRA_INTENT holds
        // the send intent.
        Intent share = started(timeline).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(type, share.getType());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void thePdfHoldsTheRowsOfTheShownTab() throws Exception {
        TimeLineActivity timeline = timeline();
        tab(timeline, RUNNING);
        List<TimelineItem.Timeline> running = timeline.mTimeLineAdapter.timelines;
        export(timeline, R.id.menu_pdf);
        File pdf = file("PDF", Tracking.serverDay(1), ".pdf");
        // The expected content URI is the provider authority, then "external", then the file's
        // path below the storage root; Uri.decode turns the escaped space in "Route timeline" back
        // before the comparison.
        assertEquals("content://com.welratec.minitrakzee.provider/external" + pdf.getPath().substring(Environment.getExternalStorageDirectory().getPath().length()),
                Uri.decode(shared(timeline, "application/pdf").toString()));

        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        String all = text.toString();
        assertTrue(all, all.contains("Route timeline GJ01AB1234"));
        // split with limit -1 keeps empty pieces at the ends, so the number of pieces minus one is
        // the number of " To " occurrences: "a To b To c" gives 3 pieces, so 2.
        int spans = all.split(" To ", -1).length - 1;
        // one "from To to" line per running segment, plus the report's own "From ... To ..." duration
        assertEquals(running.size() + 1, spans);
        for (TimelineItem.Timeline t : running) {
            // Each running segment's start and end appear as one "start To end" line.
            assertTrue(all.contains(t.getSourceLocation().getDuration() + " To " + t.getDestinationLocation().getDuration()));
        }
    }

    @Test
    public void theSpreadsheetHoldsTheRowsOfTheShownTab() throws Exception {
        TimeLineActivity timeline = timeline();
        tab(timeline, PARKING);
        List<TimelineItem.Timeline> parked = timeline.mTimeLineAdapter.timelines;
        export(timeline, R.id.menu_excel);
        File xls = file("Excel", Tracking.serverDay(1), ".xls");
        // Only the file name is compared, because the path inside the URI is not checked here.
        assertTrue(Uri.decode(shared(timeline, "application/vnd.ms-excel").toString()).endsWith(xls.getName()));

        Workbook book = Workbook.getWorkbook(xls);
        Sheet sheet = book.getSheet(0);
        // subtitle, title, summary header and values, a blank row, segment header, then the segments
        assertEquals("Route timeline GJ01AB1234", sheet.getCell(0, 0).getContents());
        // Row 3 holds the summary values; its first cell is the distance followed by " km".
        assertEquals(String.valueOf(timeline.timelineItem.getDistance()) + " km", sheet.getCell(0, 3).getContents().trim());
        // Rows 0 to 5 are the fixed header rows, so 3 stops give 9 rows.
        assertEquals(6 + parked.size(), sheet.getRows());
        for (int i = 0; i < parked.size(); i++) {
            List<String> cells = parked.get(i).getTableRowData(timeline);
            for (int c = 0; c < cells.size(); c++) {
                // jxl's getCell takes the column first and then the row.
                assertEquals(cells.get(c), sheet.getCell(c, 6 + i).getContents());
            }
        }
        book.close();
    }

    @Test
    public void aFileThatCannotBeWrittenShowsTheError() {
        TimeLineActivity timeline = timeline();
        // a folder with content stands where the PDF goes
        assertTrue(new File(file("PDF", Tracking.serverDay(1), ".pdf"), "x").mkdirs());
        export(timeline, R.id.menu_pdf);
        assertEquals(timeline.getString(R.string.error_in_document_download), ShadowToast.getTextOfLatestToast());
        // No share chooser was started.
        assertNull(started(timeline));
    }
}
