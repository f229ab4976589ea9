/*
 * Shows one vehicle's timeline for a single chosen day. onCreate reads the vehicle and an optional
 * start time from the intent, starts the day's load through the view model and renders the
 * summary, the status tabs and the list when the LiveData delivers a success. The date picker
 * moves mCalendar and reloads; the tabs refilter timelineList through filterTimelineByStatus. The
 * export listeners read timelineItem, mCalendar and selectedTabPosition from here and report back
 * through the two export callbacks, which share the written file. mCalendar is shared state that
 * both refreshTimeline and the export click move to the end of the day.
 */
package com.welratec.minitrakzee.ui.timeline;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TimelineItem;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.adapter.TimelineAdapter;
import app.base.BaseActivity;
import app.base.Result;
import app.helpers.StringHelper;
import app.pdf.ExportListener;
import app.pdf.SpreadsheetWriter;
import app.util.DateUtils;
import app.viewmodel.GetTimelineDataCoroutineKt;
import app.viewmodel.TimelineViewModel;

public final class TimeLineActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        TabLayout.OnTabSelectedListener, ExportListener, SpreadsheetWriter.ExportCallback {

    /**
     * The full, unfiltered rows of the last successful load; every tab filter reads from it.
     */
    public ArrayList<TimelineItem.Timeline> timelineList = new ArrayList<>();

    public TimelineViewModel mTimelineViewModel;
    public TimelineAdapter mTimeLineAdapter;
    public DatePickerDialog mDatePickerDialog;
    /**
     * The selected day; refreshTimeline and the export click each leave it at the end of that day.
     */
    public Calendar mCalendar = Calendar.getInstance();

    public int vehicleId;
    public String vehicleNo = "";
    public VehicleBean vehicleData;
    /**
     * 0 all, 1 running, 2 idle, 3 parking, matching the order in which the tabs are added; the
     * export also reads it.
     */
    public int selectedTabPosition;

    /**
     * null until the first success, which the export click checks for.
     */
    public TimelineItem timelineItem;
    public String fileName = "";

    /**
     * Raw map from boxed view id to View, created on first lookup.
     */
    public HashMap viewCache;

    public TimeLineActivity() {
        super(R.layout.activity_time_line);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewModelProvider keeps the same view model across configuration changes, so a reload is
        // not forced by a rotation.
        mTimelineViewModel = (TimelineViewModel) new ViewModelProvider(this).get(TimelineViewModel.class);

        vehicleId = getIntent().getIntExtra("vehicleId", 0);
        vehicleNo = getIntent().getStringExtra("vehicleNo");
        // A missing extra becomes an empty string, so setText and the export header always get a
        // non-null value.
        vehicleNo = (vehicleNo != null) ? vehicleNo : "";
        vehicleData = (VehicleBean) getIntent().getSerializableExtra("vehicleData");
        long startDateTime = getIntent().getLongExtra("startDateTime", 0L);
        getIntent().getLongExtra("endDateTime", 0L);
        //Set from selected date not current date
        if (startDateTime != 0L) mCalendar.setTimeInMillis(startDateTime);

        ((TextView) findCachedViewById(R.id.tvVehicleNo)).setText(vehicleNo);

        mTimeLineAdapter = new TimelineAdapter(this);
        RecyclerView rvTimeline = (RecyclerView) findCachedViewById(R.id.rvTimeline);
        // 1 = vertical orientation
        rvTimeline.setLayoutManager(new LinearLayoutManager(this, 1, false));
        rvTimeline.setAdapter(mTimeLineAdapter);

        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mYear = mCalendar.get(Calendar.YEAR);
        // The picker opens on the day held by mCalendar at creation time.
        mDatePickerDialog = new DatePickerDialog(this, this, mYear, mMonth, mDay);

        //Prevent user from selecting future dates
        DatePicker datePicker = mDatePickerDialog.getDatePicker();
        datePicker.setMaxDate(new Date().getTime());

        // Types 0 and 1 of ClickListener show the date picker and go back.
        findCachedViewById(R.id.panelDate).setOnClickListener(new ClickListener(0, this));
        findCachedViewById(R.id.ivBack).setOnClickListener(new ClickListener(1, this));

        // Starts the first load and shows the shimmer; the observer below then renders whatever
        // the view model posts.
        refreshTimeline();
        mTimelineViewModel.getTimelineLiveData().observe(this, result -> {
            if (result instanceof Result.Success) {
                findCachedViewById(R.id.panelUpper).setVisibility(View.VISIBLE);
                findCachedViewById(R.id.shimmerView).setVisibility(View.GONE);
                rvTimeline.setVisibility(View.VISIBLE);
                TextView tvNoData = (TextView) findCachedViewById(R.id.tvNoData);
                // The no-data label depends on the whole list, not on the current tab.
                if (((TimelineItem) ((Result.Success) result).data).getTimeline().size() > 0)
                    tvNoData.setVisibility(View.GONE);
                else
                    tvNoData.setVisibility(View.VISIBLE);

                timelineItem = (TimelineItem) ((Result.Success) result).data;
                timelineList = timelineItem.getTimeline();

                TabLayout tabVehicleStatus = (TabLayout) findCachedViewById(R.id.tabVehicleStatus);
                // Tabs are rebuilt on every success, so repeated loads do not add duplicate tabs.
                // addTab selects a tab only while the count is 0: All is added at count 0 and
                // selected, Running at count 1 is not.
                tabVehicleStatus.removeAllTabs();
                TabLayout.Tab allTab = tabVehicleStatus.newTab();
                allTab.setText(getString(R.string.all));
                tabVehicleStatus.addTab(allTab, tabVehicleStatus.getTabCount() == 0);
                TabLayout.Tab runningTab = tabVehicleStatus.newTab();
                runningTab.setText(getString(R.string.running));
                tabVehicleStatus.addTab(runningTab, tabVehicleStatus.getTabCount() == 0);
                TabLayout.Tab idleTab = tabVehicleStatus.newTab();
                idleTab.setText(getString(R.string.idle));
                tabVehicleStatus.addTab(idleTab, tabVehicleStatus.getTabCount() == 0);
                TabLayout.Tab parkingTab = tabVehicleStatus.newTab();
                parkingTab.setText(getString(R.string.parking));
                tabVehicleStatus.addTab(parkingTab, tabVehicleStatus.getTabCount() == 0);

                ((TextView) findCachedViewById(R.id.tvDistanceValue)).setText(String.valueOf(timelineItem.getDistance()));
                ((TextView) findCachedViewById(R.id.tvDistanceUnit)).setText(timelineItem.getDistanceUnit());
                ((TextView) findCachedViewById(R.id.tvSpeedValue)).setText(String.valueOf(timelineItem.getAverageSpeed()));
                ((TextView) findCachedViewById(R.id.tvSpeedUnit)).setText(timelineItem.getAverageSpeedUnit());

                // splitDuration returns a pair of hour and minute parts, each a pair of number and
                // unit label. The number goes into the value view, and the returned view is cast
                // to TextView to receive the label.
                Pair runningDuration = DateUtils.splitDuration(this, timelineItem.getRunningDuration());
                TextView tvRunningHourUnit = (TextView) StringHelper.setNumberTextTimeline((Number) ((Pair) runningDuration.getFirst()).getFirst(),
                        (AppCompatTextView) findCachedViewById(R.id.tvRunningHourValue), this, R.id.tvRunningHourUnit);
                tvRunningHourUnit.setText((CharSequence) ((Pair) runningDuration.getFirst()).getSecond());
                TextView tvRunningMinuteUnit = (TextView) StringHelper.setNumberTextTimeline((Number) ((Pair) runningDuration.getSecond()).getFirst(),
                        (AppCompatTextView) findCachedViewById(R.id.tvRunningMinuteValue), this, R.id.tvRunningMinuteUnit);
                tvRunningMinuteUnit.setText((CharSequence) ((Pair) runningDuration.getSecond()).getSecond());

                Pair idleDuration = DateUtils.splitDuration(this, timelineItem.getIdleDuration());
                TextView tvIdleHourUnit = (TextView) StringHelper.setNumberTextTimeline((Number) ((Pair) idleDuration.getFirst()).getFirst(),
                        (AppCompatTextView) findCachedViewById(R.id.tvIdleHourValue), this, R.id.tvIdleHourUnit);
                tvIdleHourUnit.setText((CharSequence) ((Pair) idleDuration.getFirst()).getSecond());
                TextView tvIdleMinuteUnit = (TextView) StringHelper.setNumberTextTimeline((Number) ((Pair) idleDuration.getSecond()).getFirst(),
                        (AppCompatTextView) findCachedViewById(R.id.tvIdleMinuteValue), this, R.id.tvIdleMinuteUnit);
                tvIdleMinuteUnit.setText((CharSequence) ((Pair) idleDuration.getSecond()).getSecond());

                Pair parkingDuration = DateUtils.splitDuration(this, timelineItem.getParkingDuration());
                TextView tvParkingHourUnit = (TextView) StringHelper.setNumberTextTimeline((Number) ((Pair) parkingDuration.getFirst()).getFirst(),
                        (AppCompatTextView) findCachedViewById(R.id.tvParkingHourValue), this, R.id.tvParkingHourUnit);
                tvParkingHourUnit.setText((CharSequence) ((Pair) parkingDuration.getFirst()).getSecond());
                TextView tvParkingMinuteUnit = (TextView) StringHelper.setNumberTextTimeline((Number) ((Pair) parkingDuration.getSecond()).getFirst(),
                        (AppCompatTextView) findCachedViewById(R.id.tvParkingMinuteValue), this, R.id.tvParkingMinuteUnit);
                tvParkingMinuteUnit.setText((CharSequence) ((Pair) parkingDuration.getSecond()).getSecond());

                // The adapter gets the full list here, whatever tab was selected before the
                // reload.
                mTimeLineAdapter.timelines = timelineItem.getTimeline();
                mTimeLineAdapter.notifyDataSetChanged();
                // On the first load the listener is attached only after the tabs are built, so
                // selecting All there does not call onTabSelected.
                tabVehicleStatus.addOnTabSelectedListener(this);
            } else if (result instanceof Result.Error) {
                // On error the panels stay hidden and the shimmer stays visible, because only the
                // success branch changes them.
                showServerErrorToast();
            }
        });

        // The adapter reports the range as Numbers; they are passed to playback as epoch longs,
        // with isFromTimeLine set.
        mTimeLineAdapter.onRangeSelected = (from, to) -> {
            startActivity(new Intent(this, PlaybackActivity.class)
                    .putExtra("startDateTime", ((Number) from).longValue())
                    .putExtra("endDateTime", ((Number) to).longValue())
                    .putExtra("vehicleId", vehicleId)
                    .putExtra("isFromTimeLine", true));
            return Unit.INSTANCE;
        };

        mTimeLineAdapter.onItemClick = item -> {
            TimelineItem.Timeline timeline = (TimelineItem.Timeline) item;
            TimelineItem.Location sourceLocation = timeline.getSourceLocation();
            // Rows without a source location do nothing when tapped.
            if (sourceLocation != null) {
                startActivity(
                        new Intent(this, LiveMapActivity.class)
                                .putExtra("id", vehicleId)
                                .putExtra("name", vehicleNo)
                                .putExtra("isLive", false)
                                .putExtra("latitude", sourceLocation.getLat())
                                .putExtra("longitude", sourceLocation.getLng())
                                .putExtra("location", sourceLocation.getLocation())
                                .putExtra("vehicleData", vehicleData)
                                .putExtra("vehicleStatus", timeline.getStatus())
                );
            }
            return Unit.INSTANCE;
        };

        // Type 2 opens the live map for this vehicle.
        findCachedViewById(R.id.ivLiveLocation).setOnClickListener(new ClickListener(2, this));

        findCachedViewById(R.id.ivExportTimeline).setOnClickListener(new ExportClickListener(this));
    }

    public final void refreshTimeline() {
        // Load the whole selected day and show the shimmer while the timeline is loading
        DateUtils.clearTime(mCalendar);
        // clearTime sets the calendar to the start of the day, and setEndOfDay then moves it to
        // the end of the same day, so the query covers one whole day.
        long startTime = mCalendar.getTimeInMillis();
        DateUtils.setEndOfDay(mCalendar);
        long endTime = mCalendar.getTimeInMillis();
        // Runs in the view model's scope, which is cancelled when the view model is cleared; the
        // result arrives through the LiveData observed in onCreate.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mTimelineViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> GetTimelineDataCoroutineKt.getTimelineDataCoroutine(mTimelineViewModel, vehicleId, startTime, endTime, continuation));

        ((TextView) findCachedViewById(R.id.tvDate)).setText(DateUtils.formatTimestampForUser(mCalendar.getTimeInMillis()));

        // The summary and list stay hidden until the observer gets a success.
        findCachedViewById(R.id.panelUpper).setVisibility(View.GONE);
        findCachedViewById(R.id.rvTimeline).setVisibility(View.GONE);
        findCachedViewById(R.id.shimmerView).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based like Calendar.MONTH, so they map directly; the time of
        // day is reset by refreshTimeline.
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.YEAR, year);
        refreshTimeline();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).startShimmer();
    }

    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).stopShimmer();
        super.onPause();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab skips refiltering but still updates the no-data label for the current adapter
        // contents.
        if (tab != null) {
            selectedTabPosition = tab.getPosition();
            mTimeLineAdapter.timelines = filterTimelineByStatus(selectedTabPosition);
            mTimeLineAdapter.notifyDataSetChanged();
        }

        TextView tvNoData = (TextView) findCachedViewById(R.id.tvNoData);
        if (mTimeLineAdapter.getItemCount() > 0) {
            ((RecyclerView) findCachedViewById(R.id.rvTimeline)).smoothScrollToPosition(0);
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Don't need to implement anything here
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Don't need to implement anything here
    }

    /**
     * Status codes per tab: 1 running, 2 idle, 0 parking. For example, statuses [1, 0, 2, 1] give
     * two rows on tab 1 and one row each on tabs 2 and 3.
     */
    public final ArrayList<TimelineItem.Timeline> filterTimelineByStatus(int selectedTabPosition) {
        switch (selectedTabPosition) {
            case 0:
                // Returns the list itself, not a copy, so the adapter and the export share it.
                return timelineList;
            case 1: {
                ArrayList<TimelineItem.Timeline> running = new ArrayList<>();
                for (TimelineItem.Timeline item : timelineList) {
                    if (item.getStatus() == 1) {
                        running.add(item);
                    }
                }
                return running;
            }
            case 2: {
                ArrayList<TimelineItem.Timeline> idle = new ArrayList<>();
                for (TimelineItem.Timeline item : timelineList) {
                    if (item.getStatus() == 2) {
                        idle.add(item);
                    }
                }
                return idle;
            }
            case 3: {
                ArrayList<TimelineItem.Timeline> parking = new ArrayList<>();
                for (TimelineItem.Timeline item : timelineList) {
                    if (item.getStatus() == 0) {
                        parking.add(item);
                    }
                }
                return parking;
            }
            default:
                // Any position other than 0 to 3 gives an empty list.
                return new ArrayList<>();
        }
    }

    @Override
    public void onExportFinished(String filePath, boolean isSuccess) {
        // Clears the loading state that the export menu showed before it started.
        hideLoading();
        if (isSuccess) {
            File file = new File(filePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            // The authority must match a FileProvider declared for package name plus .provider, or
            // getUriForFile throws an IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider",
                    file);
            share.setType("application/vnd.ms-excel");
            // Lets the chosen receiving app read the content URI without any storage permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(share, getString(R.string.excel)));
        } else {
            showToast(getString(R.string.error_in_document_download));
        }
    }

    @Override
    public void onExportFinished2(String filePath, boolean isSuccess) {
        // Same as onExportFinished, but the file is shared as a PDF.
        hideLoading();
        if (isSuccess) {
            File file = new File(filePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider",
                    file);
            share.setType("application/pdf");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(share, getString(R.string.pdf)));
        } else {
            showToast(getString(R.string.error_in_document_download));
        }
    }

    // Looks a view up by id once and keeps it for later calls
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null lookup is also stored, but get returns null for it again, so a missing id is
        // searched for on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
