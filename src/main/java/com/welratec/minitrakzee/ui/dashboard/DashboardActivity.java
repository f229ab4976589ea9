/*
 * Runs the vehicle dashboard screen. Each resume asks the view model for the vehicle list, and the
 * list observer picks a vehicle: the one whose id is saved under "vehicleId" in preferences, or
 * else the first. bindSelectedVehicle then either requests dashboard data for that vehicle or
 * shows the panel for requesting a GPS device. The observers registered in onCreate draw the
 * results: charts, durations, speed, distance, and panel groups chosen by vehicle status. After a
 * successful parking-mode or response action they reload the dashboard data. All view lookups go
 * through findCachedViewById, and onCreate must run before the other methods because it creates
 * the view model, adapter, chart setup and bottom-sheet reference they use.
 */
package com.welratec.minitrakzee.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.siyamed.shapeimageview.HexagonImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DashboardItem;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.service.VehicleDocumentSyncService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.adapter.DashboardRequestAdapter;
import app.base.BaseActivity;
import app.base.Result;
import app.map.AppHelpersKt;
import app.di.AppServices;
import app.di.DefaultAppServices;
import app.ui.form.BarChartSelectionListener;
import app.ui.form.CancelDialogListener;
import app.ui.form.DashboardChartSetup;
import app.ui.form.DeviceAttachSubscriber;
import app.ui.form.FeatureLoadSubscriber;
import app.ui.form.OpenLiveMapListener;
import app.util.DateUtils;
import app.util.MarkerIconHelper;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.DeleteSyncVehicleDocumentsCoroutineKt;
import app.viewmodel.UnsyncVehicleDocumentsCoroutineKt;

import unnamed.DashboardItemClickListener;
import unnamed.DialogDismissClickListener;
import unnamed.ImmobilizeClickListener;

public final class DashboardActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;
    /**
     * Created in onCreate through ViewModelProvider, so it is null before onCreate. Both the
     * static helpers and DashboardClickListener read it through getDashboardViewModel.
     */
    public DashboardViewModel mDashboardViewModel;
    /**
     * Wraps mainLayout. Every chart and axis label is looked up inside its container rather than
     * through the activity's view cache.
     */
    public DashboardChartSetup chartDashboard;
    /**
     * Behavior of the request-device info panel. onCreate sets its peek height to 0, so the
     * collapsed state (4) hides it completely. Click listener id 3 expands it and id 4 and onStop
     * collapse it.
     */
    public BottomSheetBehavior<View> mRequestDeviceInfoBottomSheet;
    /**
     * Backing map for findCachedViewById, created on first use. Its keys are autoboxed view ids
     * and its values are the views found for them.
     */
    public HashMap viewCache;
    /**
     * Written by the dashboard data observer before its status switch. Case 3 of that switch reads
     * it to choose which not-reachable layout to show.
     */
    public boolean todayOver24Hours;
    /**
     * Disposed in onPause when it is set.
     */
    public Disposable pauseDisposable;
    /**
     * Disposed before a new feature-row subscription in bindSelectedVehicle, and again in onStop,
     * when it is set.
     */
    public Disposable listDisposable;
    /**
     * Adapter for the advance-feature list shown on the request-device panel. bindSelectedVehicle
     * clears its items each time it binds a vehicle without a device.
     */
    public DashboardRequestAdapter mAdapter;
    /**
     * The vehicle the dashboard currently shows. It is set by the vehicle-list and
     * selected-vehicle observers, and bindSelectedVehicle does nothing while it is null.
     */
    public VehicleBean selectedVehicle_;
    /**
     * Replaced by each non-empty vehicle list the observer receives. The request-device dialog
     * (click listener id 2) filters it, so that dialog lists nothing before the first successful
     * load.
     */
    public ArrayList<VehicleBean> vehicleList = new ArrayList<>();

    static {
        DEFAULT_INDEX = 0;
    }

    public DashboardActivity() {
        super(R.layout.activity_dashboard);
    }

    /**
     * Static accessor that lets the anonymous observers and DashboardClickListener reach the view
     * model without holding their own reference.
     */
    public static final DashboardViewModel getDashboardViewModel(DashboardActivity activity) {
        return activity.mDashboardViewModel;
    }

    /**
     * Pushes the selected vehicle into the view model and preferences, then chooses one of two
     * screens by whether a device is attached. Callers must set selectedVehicle_ first, because
     * this method reads only that field.
     */
    public static final void bindSelectedVehicle(DashboardActivity activity) {
        VehicleBean vehicle = activity.selectedVehicle_;
        if (vehicle != null) {
            TextView tvVehicleNo = (AppCompatTextView) activity.findCachedViewById(R.id.tvVehicleNo);
            tvVehicleNo.setText(vehicle.getName());
            // The name becomes the search query and the id becomes the pending count. Click
            // listener id 7 later sends both to the timeline screen.
            activity.mDashboardViewModel.setSearchQuery(vehicle.getName());
            activity.mDashboardViewModel.setPendingCount(vehicle.getId());
            // Saving the id lets the next vehicle-list load reselect this vehicle. For example, a
            // saved id of 12 wins over a first list entry with id 7.
            activity.mDashboardViewModel.getPreferences().putInt("vehicleId", vehicle.getId());

            // With a device attached, dashboard data is requested using the pending count just set
            // from the vehicle id. The shimmer placeholder replaces mainLayout until the dashboard
            // data observer swaps them back.
            if (vehicle.getDeviceAttach()) {
                DashboardViewModel viewModel = activity.mDashboardViewModel;
                viewModel.loadDashboardData(viewModel.getPendingCount());
                activity.findCachedViewById(R.id.mainLayout).setVisibility(8);
                activity.findCachedViewById(R.id.shimmerView).setVisibility(0);
            } else {
                activity.findCachedViewById(R.id.mainLayout).setVisibility(0);
                activity.findCachedViewById(R.id.shimmerView).setVisibility(8);

                activity.findCachedViewById(R.id.groupUpperPanel).setVisibility(8);
                activity.findCachedViewById(R.id.groupBottomPanel).setVisibility(8);
                activity.findCachedViewById(R.id.groupSpeed).setVisibility(8);
                activity.findCachedViewById(R.id.groupExtraButton).setVisibility(8);
                activity.findCachedViewById(R.id.groupInactiveEmptyView).setVisibility(8);
                activity.findCachedViewById(R.id.groupNoDataEmptyView).setVisibility(8);
                activity.findCachedViewById(R.id.btnImmobilize).setVisibility(8);
                activity.findCachedViewById(R.id.panelDashboardRequestDevice).setVisibility(0);
                activity.findCachedViewById(R.id.panelDashboardRequestDevice).setVisibility(0);

                RecyclerView rvDeviceAdvanceFeature = (RecyclerView) activity.findCachedViewById(R.id.rvDeviceAdvanceFeature);
                // Orientation 1 is vertical, and the layout is not reversed.
                rvDeviceAdvanceFeature.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                rvDeviceAdvanceFeature.setAdapter(activity.mAdapter);

                // The four feature titles are handed to the subscriber below, which receives the
                // one-per-second ticks.
                ArrayList<String> marker = new ArrayList<>();
                marker.add(activity.getString(R.string.real_time_tracking));
                marker.add(activity.getString(R.string.travel_history));
                marker.add(activity.getString(R.string.secured_parking));
                marker.add(activity.getString(R.string.real_time_alerts_and_more));

                // Clearing first keeps a repeated bind from adding a second set of feature rows
                // after the first.
                activity.mAdapter.items.clear();
                if (activity.listDisposable != null) {
                    activity.listDisposable.dispose();
                }

                // adds the feature rows one per second
                Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FeatureLoadSubscriber(activity, marker));

                Button btnRequestGpsDevice = (AppCompatButton) activity.findCachedViewById(R.id.btnRequestGpsDevice);
                // A vehicle whose device was already requested gets a disabled button reading
                // "request has been submitted", so the same vehicle cannot send a second request
                // from here.
                if (vehicle.getDeviceRequested()) {
                    btnRequestGpsDevice.setEnabled(false);
                    btnRequestGpsDevice.setText(activity.getString(R.string.request_has_been_submitted));
                } else {
                    btnRequestGpsDevice.setEnabled(true);
                    btnRequestGpsDevice.setText(activity.getString(R.string.request_gps_device));
                }
            }
        }
    }

    /**
     * Builds one confirmation dialog for two features: Immobilize chooses immobilize over secure
     * parking, and status is whether that feature is currently on. For example, status true with
     * Immobilize false shows the parking icon, the "turn off" button and the secure-parking-on
     * message. The btnStatus and btnYes listeners receive the two flags in opposite argument
     * order, so keep that order when changing either listener.
     */
    public static final void showSecurityDialog(DashboardActivity activity, boolean status, boolean Immobilize) {
        AppCompatDialog dialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.lay_security_feature_dialog, null);
        Window window = dialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so the window's default background does not
            // show behind the inflated layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The content view must be set before the rootView children below are configured and the
        // dialog is shown.
        dialog.setContentView(rootView);

        ((AppCompatImageView) rootView.findViewById(R.id.ivSecurityIcon))
                .setImageResource(Immobilize ? R.drawable.ic_immobilize_dialog : R.drawable.ic_parking_dialog);

        // The button text offers the opposite of the current state, and the message reports the
        // current state for whichever feature was chosen.
        Button btnStatus = (AppCompatButton) rootView.findViewById(R.id.btnStatus);
        TextView tvSecurityMessage = (AppCompatTextView) rootView.findViewById(R.id.tvSecurityMessage);
        if (status) {
            btnStatus.setText(activity.getString(R.string.turn_off));
            if (Immobilize) {
                tvSecurityMessage.setText(activity.getString(R.string.immobilize_on));
            } else {
                tvSecurityMessage.setText(activity.getString(R.string.secure_parking_on));
            }
        } else {
            btnStatus.setText(activity.getString(R.string.turn_on));
            if (Immobilize) {
                tvSecurityMessage.setText(activity.getString(R.string.immobilize_off));
            } else {
                tvSecurityMessage.setText(activity.getString(R.string.secure_parking_off));
            }
        }

        ((AppCompatButton) rootView.findViewById(R.id.btnStatus))
                .setOnClickListener(new ImmobilizeClickListener(0, activity, rootView, status, Immobilize));
        ((AppCompatButton) rootView.findViewById(R.id.btnCancel))
                .setOnClickListener(new DialogDismissClickListener(0, dialog));
        ((AppCompatButton) rootView.findViewById(R.id.btnYes))
                .setOnClickListener(new ImmobilizeClickListener(1, activity, dialog, Immobilize, status));
        ((AppCompatButton) rootView.findViewById(R.id.btnNo))
                .setOnClickListener(new DialogDismissClickListener(1, dialog));
        dialog.show();
    }

    /**
     * Applies one colour to the hour and minute values and units of today's duration. Status cases
     * 0 to 3 call it, while case 4 and unknown statuses leave the previous colour in place.
     */
    public final void setVehicleStatusColor(int color) {
        ((AppCompatTextView) findCachedViewById(R.id.tvVehicleStatusHourValue)).setTextColor(color);
        ((AppCompatTextView) findCachedViewById(R.id.tvVehicleStatusHourUnit)).setTextColor(color);
        ((AppCompatTextView) findCachedViewById(R.id.tvVehicleStatusMinuteValue)).setTextColor(color);
        ((AppCompatTextView) findCachedViewById(R.id.tvVehicleStatusMinuteUnit)).setTextColor(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout mainLayout = (ConstraintLayout) findCachedViewById(R.id.mainLayout);
        chartDashboard = new DashboardChartSetup(mainLayout);
        ViewModel viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        mDashboardViewModel = (DashboardViewModel) viewModel;
        mAdapter = new DashboardRequestAdapter(this);

        // The info panel must be a direct child of a CoordinatorLayout whose layout params carry a
        // BottomSheetBehavior. Otherwise startup fails here with IllegalArgumentException rather
        // than on the first click.
        ViewGroup.LayoutParams layoutParams = findCachedViewById(R.id.panelDashboardRequestDeviceInfo).getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behaviour = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behaviour instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        BottomSheetBehavior behavior = (BottomSheetBehavior) behaviour;
        mRequestDeviceInfoBottomSheet = behavior;
        // A peek height of 0 keeps the collapsed sheet fully off screen.
        behavior.setPeekHeight(0);

        // Listener id 5 opens the vehicle list fragment in the container.
        findCachedViewById(R.id.panelVehicleNo).setOnClickListener(new DashboardClickListener(5, this));

        // Handles the vehicle list result. A non-empty success stores the list and selects a
        // vehicle. An empty success shows the no-data view, and an error shows a toast.
        mDashboardViewModel.getVehicleList().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                Result result = (Result) value;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.swipeRefreshLayout);
                // The swipe spinner stops for every result, including errors.
                swipeRefreshLayout.setRefreshing(false);
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    if (((ArrayList) success.data).size() > 0) {
                        vehicleList = (ArrayList) success.data;
                        findCachedViewById(R.id.noDataView).setVisibility(8);

                        // A saved id of 0, which is also the default when nothing is stored, means
                        // no earlier selection. In that case the first vehicle is used.
                        if (getDashboardViewModel(DashboardActivity.this).getPreferences().getInt("vehicleId", 0) != 0) {
                            ArrayList<VehicleBean> selectedVehicle = new ArrayList<>();
                            for (Object item : (Iterable) success.data) {
                                if (((VehicleBean) item).getId()
                                        == getDashboardViewModel(DashboardActivity.this).getPreferences().getInt("vehicleId", 0)) {
                                    selectedVehicle.add((VehicleBean) item);
                                }
                            }
                            // If several vehicles share the saved id, the first match wins. If
                            // none match, for example a saved id 99 against ids [7, 12], the first
                            // vehicle (7) is used.
                            if (!selectedVehicle.isEmpty()) {
                                getDashboardViewModel(DashboardActivity.this).setSelectedVehicle(selectedVehicle.get(0));
                                selectedVehicle_ = selectedVehicle.get(0);
                            } else {
                                getDashboardViewModel(DashboardActivity.this).setSelectedVehicle(
                                        (VehicleBean) ((ArrayList) success.data).get(0));
                                selectedVehicle_ = (VehicleBean) ((ArrayList) success.data).get(0);
                            }
                        } else {
                            selectedVehicle_ = (VehicleBean) ((ArrayList) success.data).get(0);
                            getDashboardViewModel(DashboardActivity.this).setSelectedVehicle(selectedVehicle_);
                        }
                        // Binding happens only after both the view model and selectedVehicle_
                        // point to the chosen vehicle.
                        bindSelectedVehicle(DashboardActivity.this);
                    } else {
                        // With an empty list, the shimmer is replaced by mainLayout with the
                        // no-data view on top.
                        findCachedViewById(R.id.mainLayout).setVisibility(0);
                        findCachedViewById(R.id.shimmerView).setVisibility(8);
                        findCachedViewById(R.id.noDataView).setVisibility(0);
                    }
                } else if (result instanceof Result.Error) {
                    // On error, the placeholder is removed so the screen does not stay on the
                    // shimmer, and the server error is shown as a toast.
                    findCachedViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
                    findCachedViewById(R.id.shimmerView).setVisibility(View.GONE);
                    AppHelpersKt.makeToastForServerException((Result.Error) result, DashboardActivity.this);
                }
            }
        });

        // Draws the whole dashboard for one vehicle from a successful DashboardItem. On error it
        // shows the no-data view and a toast. The loading indicator is hidden for every result.
        mDashboardViewModel.getDashboardData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                Result result = (Result) value;
                hideLoading();
                if (result instanceof Result.Success) {
                    findCachedViewById(R.id.mainLayout).setVisibility(0);
                    findCachedViewById(R.id.shimmerView).setVisibility(8);

                    DashboardActivity activity = DashboardActivity.this;
                    DashboardItem dashboardItem = (DashboardItem) ((Result.Success) result).data;
                    // Copies the vehicle id, position and IMEI into the view model, so later
                    // actions such as playback (listener id 6) read the id of the vehicle
                    // currently shown.
                    activity.mDashboardViewModel.setPendingCount(dashboardItem.getVehicleId());
                    activity.mDashboardViewModel.setLatitude(dashboardItem.getLatitude());
                    activity.mDashboardViewModel.setLongitude(dashboardItem.getLongitude());
                    activity.mDashboardViewModel.setSortOrder(String.valueOf(dashboardItem.getImeiNo()));

                    DashboardChartSetup chartSetup = activity.chartDashboard;
                    // distanceUnit is a static field, so the new unit applies across all
                    // DashboardChartSetup instances.
                    DashboardChartSetup.distanceUnit = dashboardItem.getDistanceUnit();
                    ((LineChart) chartSetup.container.findViewById(R.id.lineChartDashboard)).clear();
                    ((BarChart) chartSetup.container.findViewById(R.id.barChartDashboard)).clear();
                    // Parallel lists filled in the same loop, where position i in each describes
                    // graph point i.
                    ArrayList<String> labels = new ArrayList<>();
                    ArrayList<Entry> lineEntries = new ArrayList<>();
                    ArrayList<BarEntry> barEntries = new ArrayList<>();
                    ArrayList<Integer> barColors = new ArrayList<>();
                    ArrayList<Float> distances = new ArrayList<>();
                    // Each graph point adds one time label, one line point at its distance, one
                    // bar and one bar colour, all at x equal to its index.
                    int size = dashboardItem.getGraphData().size();
                    for (int index = 0; index < size; index++) {
                        String label = "";
                        DashboardItem.GraphData graphData = (DashboardItem.GraphData) dashboardItem.getGraphData().get(index);
                        distances.add(Float.valueOf(graphData.getDistance()));
                        // Creates the shared DefaultAppServices instance on first use, so later
                        // points reuse it.
                        if (DefaultAppServices.instance == null) {
                            DefaultAppServices.instance = new DefaultAppServices();
                        }
                        AppServices appServices = DefaultAppServices.instance;
                        String dateFormat;
                        // A stored timeFormat of 24 selects "HH:mm". Any other value selects the
                        // 12-hour "hh:mm a", so 13:05 is shown as "01:05 PM".
                        if (appServices.preferences().getIntValue("timeFormat") == 24) {
                            dateFormat = "HH:mm";
                        } else {
                            dateFormat = "hh:mm a";
                        }
                        // The duration is a boxed Long that is unboxed inside the try. A null
                        // duration therefore throws there, is caught, and leaves that point with
                        // an empty label instead of stopping the loop.
                        Long millis = graphData.getDuration();
                        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                        try {
                            long time = millis;
                            label = sdf.format(new Date(time));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        labels.add(label);
                        // Using the index as x spaces points evenly, whatever the time gap between
                        // them.
                        float x = index;
                        lineEntries.add(new Entry(x, graphData.getDistance()));
                        // Every bar has the same height of 2, so the bar chart forms a strip where
                        // only the colour varies.
                        barEntries.add(new BarEntry(x, 2));
                        // bar colour: 0 stopped, 1 running, anything else other status
                        int status = graphData.getStatus();
                        if (status != 0) {
                            if (status != 1) {
                                barColors.add(Integer.valueOf(ContextCompat.getColor(chartSetup.container.getContext(), R.color.colorChartOtherStatus)));
                            } else {
                                barColors.add(Integer.valueOf(ContextCompat.getColor(chartSetup.container.getContext(), R.color.colorRunning)));
                            }
                        } else {
                            barColors.add(Integer.valueOf(ContextCompat.getColor(chartSetup.container.getContext(), R.color.colorStop)));
                        }
                    }
                    BarDataSet barDataSet = new BarDataSet(barEntries, "");
                    // Colours are applied to bars by index, so colour i paints bar i.
                    barDataSet.setColors(CollectionsKt.toIntArray(barColors));
                    barDataSet.setHighlightEnabled(false);
                    barDataSet.setDrawValues(false);
                    IBarDataSet[] barDataSets = {barDataSet};
                    BarData barData = new BarData(barDataSets);
                    // A bar width of 1.0 matches the x spacing of 1, so neighbouring bars touch
                    // and the strip has no gaps.
                    barData.setBarWidth(1.0F);
                    Chart barChart = (BarChart) chartSetup.container.findViewById(R.id.barChartDashboard);
                    // Maximum horizontal zoom equals the number of points. For example, 24 points
                    // allow at most 24x zoom.
                    barChart.getViewPortHandler().setMaximumScaleX(labels.size());
                    // Label count is set without forcing, so the chart may show fewer labels than
                    // points.
                    barChart.getXAxis().setLabelCount(labels.size(), false);
                    barChart.getXAxis().setDrawLabels(true);
                    // The line chart gets the same label count as the bar chart, and its selection
                    // listener receives the label list.
                    Chart lineChart = (LineChart) chartSetup.container.findViewById(R.id.lineChartDashboard);
                    lineChart.getXAxis().setLabelCount(labels.size(), false);
                    ((LineChart) chartSetup.container.findViewById(R.id.lineChartDashboard))
                            .setOnChartValueSelectedListener(new BarChartSelectionListener(chartSetup, labels));
                    LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
                    lineDataSet.setColor(ContextCompat.getColor(chartSetup.container.getContext(), R.color.colorDashboardDistanceValue));
                    lineDataSet.setFillDrawable(chartSetup.container.getContext().getDrawable(R.drawable.chart_gradient));
                    lineDataSet.setDrawFilled(true);
                    lineDataSet.setLineWidth(2.0F);
                    // Horizontal bezier smoothing curves the line between points without moving
                    // the points themselves.
                    lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    lineDataSet.setHighlightEnabled(true);
                    lineDataSet.setHighLightColor(ContextCompat.getColor(chartSetup.container.getContext(), R.color.colorRoutePlayVehicleNo));
                    lineDataSet.setDrawHorizontalHighlightIndicator(false);
                    // The highlight line is dashed, with segments 10 long, gaps 5 long, and a
                    // phase of 1.
                    lineDataSet.enableDashedHighlightLine(10.0F, 5.0F, 1.0F);
                    lineDataSet.setDrawCircles(false);
                    lineDataSet.setDrawValues(false);
                    ILineDataSet[] lineDataSets = {lineDataSet};
                    LineData lineData = new LineData(lineDataSets);
                    Context context = chartSetup.container.getContext();
                    // The tooltip marker receives the same distance list as the line entries.
                    lineChart.setMarker(new DashboardChartSetup.DistanceMarkerView(context, R.layout.lay_chart_tooltip, distances));
                    // Each chart is redrawn with invalidate after its new data is set.
                    lineChart.setData(lineData);
                    ((LineChart) chartSetup.container.findViewById(R.id.lineChartDashboard)).invalidate();
                    barChart.setData(barData);
                    ((BarChart) chartSetup.container.findViewById(R.id.barChartDashboard)).invalidate();
                    // The axis end labels are set only when points exist, so get(0) is never
                    // called on an empty list. They show the first and last point's times in the
                    // user's time format.
                    if (dashboardItem.getGraphData().size() > 0) {
                        TextView tvStartValueAxis = (AppCompatTextView) chartSetup.container.findViewById(R.id.tvStartValueAxis);
                        tvStartValueAxis.setText(DateUtils.formatMillis(DateUtils.getTimeFormat(),
                                ((DashboardItem.GraphData) dashboardItem.getGraphData().get(0)).getDuration()));
                        TextView tvEndValueAxis = (AppCompatTextView) chartSetup.container.findViewById(R.id.tvEndValueAxis);
                        tvEndValueAxis.setText(DateUtils.formatMillis(DateUtils.getTimeFormat(),
                                ((DashboardItem.GraphData) dashboardItem.getGraphData()
                                        .get(dashboardItem.getGraphData().size() - 1)).getDuration()));
                    }

                    TextView tvLocation = (AppCompatTextView) activity.findCachedViewById(R.id.tvLocation);
                    tvLocation.setText(dashboardItem.getLocation());

                    // splitDuration returns a pair of pairs: the first holds the hour value and
                    // unit, and the second holds the minute value and unit.
                    Pair pairTodayDuration = DateUtils.splitDuration(activity, dashboardItem.getTodayDuration());
                    // toHours truncates. For example, 86,399,999 ms gives 23 (false), while
                    // 86,400,000 ms gives 24 (true).
                    activity.todayOver24Hours = TimeUnit.MILLISECONDS.toHours(dashboardItem.getTodayDuration()) >= 24;
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvVehicleStatusHourValue))
                            .setText(String.valueOf((Number) ((Pair) pairTodayDuration.getFirst()).getFirst()));
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvVehicleStatusHourUnit))
                            .setText((CharSequence) ((Pair) pairTodayDuration.getFirst()).getSecond());
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvVehicleStatusMinuteValue))
                            .setText(String.valueOf((Number) ((Pair) pairTodayDuration.getSecond()).getFirst()));
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvVehicleStatusMinuteUnit))
                            .setText((CharSequence) ((Pair) pairTodayDuration.getSecond()).getSecond());

                    TextView tvSpeedValue = (AppCompatTextView) activity.findCachedViewById(R.id.tvSpeedValue);
                    tvSpeedValue.setText(String.valueOf(dashboardItem.getSpeed()));
                    TextView tvSpeedUnit = (AppCompatTextView) activity.findCachedViewById(R.id.tvSpeedUnit);
                    tvSpeedUnit.setText(dashboardItem.getSpeedUnit());
                    TextView tvDistanceValue = (AppCompatTextView) activity.findCachedViewById(R.id.tvDistanceValue);
                    tvDistanceValue.setText(String.valueOf(dashboardItem.getDistance()));
                    TextView tvDistanceUnit = (AppCompatTextView) activity.findCachedViewById(R.id.tvDistanceUnit);
                    tvDistanceUnit.setText(dashboardItem.getDistanceUnit());

                    Pair pairRunningDuration = DateUtils.splitDuration(activity, dashboardItem.getRunningDuration());
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvRunningHourValue))
                            .setText(String.valueOf((Number) ((Pair) pairRunningDuration.getFirst()).getFirst()));
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvRunningHourUnit))
                            .setText((CharSequence) ((Pair) pairRunningDuration.getFirst()).getSecond());
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvRunningMinuteValue))
                            .setText(String.valueOf((Number) ((Pair) pairRunningDuration.getSecond()).getFirst()));
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvRunningMinuteUnit))
                            .setText((CharSequence) ((Pair) pairRunningDuration.getSecond()).getSecond());

                    Pair pairParkingDuration = DateUtils.splitDuration(activity, dashboardItem.getParkingDuration());
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvParkingHourValue))
                            .setText(String.valueOf((Number) ((Pair) pairParkingDuration.getFirst()).getFirst()));
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvParkingHourUnit))
                            .setText((CharSequence) ((Pair) pairParkingDuration.getFirst()).getSecond());
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvParkingMinuteValue))
                            .setText(String.valueOf((Number) ((Pair) pairParkingDuration.getSecond()).getFirst()));
                    ((AppCompatTextView) activity.findCachedViewById(R.id.tvParkingMinuteUnit))
                            .setText((CharSequence) ((Pair) pairParkingDuration.getSecond()).getSecond());

                    // Tapping the location row opens the live map through OpenLiveMapListener.
                    activity.findCachedViewById(R.id.viewLocation).setOnClickListener(new OpenLiveMapListener(activity));
                    // These icons reflect the current parking and immobilize states. Whether the
                    // immobilize button appears depends on isImmobilize, a separate flag checked
                    // in case 0.
                    if (dashboardItem.isParking()) {
                        ((AppCompatImageView) activity.findCachedViewById(R.id.ivVehicleParking))
                                .setImageDrawable(activity.getDrawable(R.drawable.ic_parking_on));
                    } else {
                        ((AppCompatImageView) activity.findCachedViewById(R.id.ivVehicleParking))
                                .setImageDrawable(activity.getDrawable(R.drawable.ic_parking_off));
                    }

                    if (dashboardItem.isImmobilizeStatus()) {
                        ((AppCompatImageView) activity.findCachedViewById(R.id.ivVehicleImmobilize))
                                .setImageDrawable(activity.getDrawable(R.drawable.ic_immobilize_on));
                    } else {
                        ((AppCompatImageView) activity.findCachedViewById(R.id.ivVehicleImmobilize))
                                .setImageDrawable(activity.getDrawable(R.drawable.ic_immobilize_off));
                    }

                    // The request panel and immobilize button are hidden first, so only status 0
                    // can show the button again.
                    activity.findCachedViewById(R.id.panelDashboardRequestDevice).setVisibility(8);
                    ((FrameLayout) activity.findCachedViewById(R.id.btnImmobilize)).setVisibility(8);

                    TextView tvVehicleStatus = (AppCompatTextView) activity.findCachedViewById(R.id.tvVehicleStatus);
                    AppCompatImageView ivVehicleStatus = (AppCompatImageView) activity.findCachedViewById(R.id.ivVehicleStatus);
                    // 0 parked, 1 running, 2 idle, 3 not reachable, 4 no data
                    switch (dashboardItem.getVehicleStatus()) {
                        // Parked is the only status that shows the extra buttons. Their listeners
                        // are rebuilt on every refresh, so they act on the newest DashboardItem.
                        case 0:
                            tvVehicleStatus.setText(activity.getString(R.string.parked_since));
                            ivVehicleStatus.setImageDrawable(activity.getDrawable(R.drawable.ic_vehicle_status_stop));
                            activity.findCachedViewById(R.id.groupUpperPanel).setVisibility(0);
                            activity.findCachedViewById(R.id.groupBottomPanel).setVisibility(0);
                            activity.findCachedViewById(R.id.groupSpeed).setVisibility(8);
                            activity.findCachedViewById(R.id.groupExtraButton).setVisibility(0);
                            activity.findCachedViewById(R.id.groupInactiveEmptyView).setVisibility(8);
                            activity.findCachedViewById(R.id.groupNoDataEmptyView).setVisibility(8);

                            ((FrameLayout) activity.findCachedViewById(R.id.btnMapNavigation))
                                    .setOnClickListener(new DashboardItemClickListener(0, activity, dashboardItem));
                            ((FrameLayout) activity.findCachedViewById(R.id.btnParking))
                                    .setOnClickListener(new DashboardItemClickListener(1, activity, dashboardItem));
                            ((FrameLayout) activity.findCachedViewById(R.id.btnImmobilize))
                                    .setOnClickListener(new DashboardItemClickListener(2, activity, dashboardItem));

                            activity.setVehicleStatusColor(ContextCompat.getColor(activity, R.color.colorStop));
                            // The immobilize button appears only when isImmobilize is true.
                            if (dashboardItem.isImmobilize()) {
                                ((FrameLayout) activity.findCachedViewById(R.id.btnImmobilize)).setVisibility(0);
                            } else {
                                ((FrameLayout) activity.findCachedViewById(R.id.btnImmobilize)).setVisibility(8);
                            }
                            break;
                        // Running is the only status that shows the speed group.
                        case 1:
                            tvVehicleStatus.setText(activity.getString(R.string.running_since));
                            ivVehicleStatus.setImageDrawable(activity.getDrawable(R.drawable.ic_vehicle_status_running));
                            activity.findCachedViewById(R.id.groupUpperPanel).setVisibility(0);
                            activity.findCachedViewById(R.id.groupBottomPanel).setVisibility(0);
                            activity.findCachedViewById(R.id.groupSpeed).setVisibility(0);
                            activity.findCachedViewById(R.id.groupExtraButton).setVisibility(8);
                            activity.findCachedViewById(R.id.groupInactiveEmptyView).setVisibility(8);
                            activity.findCachedViewById(R.id.groupNoDataEmptyView).setVisibility(8);
                            activity.setVehicleStatusColor(ContextCompat.getColor(activity, R.color.colorRunning));
                            break;
                        case 2:
                            tvVehicleStatus.setText(activity.getString(R.string.idle_since));
                            ivVehicleStatus.setImageDrawable(activity.getDrawable(R.drawable.ic_vehicle_status_idle));
                            activity.findCachedViewById(R.id.groupUpperPanel).setVisibility(0);
                            activity.findCachedViewById(R.id.groupBottomPanel).setVisibility(0);
                            activity.findCachedViewById(R.id.groupSpeed).setVisibility(8);
                            activity.findCachedViewById(R.id.groupExtraButton).setVisibility(8);
                            activity.findCachedViewById(R.id.groupInactiveEmptyView).setVisibility(8);
                            activity.findCachedViewById(R.id.groupNoDataEmptyView).setVisibility(8);
                            activity.setVehicleStatusColor(ContextCompat.getColor(activity, R.color.colorIdle));
                            break;
                        // Not reachable: when today's duration is at least 24 hours, the inactive
                        // empty view replaces the bottom panel. Otherwise the usual upper and
                        // bottom panels stay.
                        case 3:
                            tvVehicleStatus.setText(activity.getString(R.string.not_reachable));
                            ivVehicleStatus.setImageDrawable(activity.getDrawable(R.drawable.ic_vehicle_status_inactive));
                            if (activity.todayOver24Hours) {
                                activity.findCachedViewById(R.id.groupUpperPanel).setVisibility(0);
                                activity.findCachedViewById(R.id.groupBottomPanel).setVisibility(8);
                                activity.findCachedViewById(R.id.groupSpeed).setVisibility(8);
                                activity.findCachedViewById(R.id.groupExtraButton).setVisibility(8);
                                activity.findCachedViewById(R.id.groupInactiveEmptyView).setVisibility(0);
                                activity.findCachedViewById(R.id.groupNoDataEmptyView).setVisibility(8);
                            } else {
                                activity.findCachedViewById(R.id.groupUpperPanel).setVisibility(0);
                                activity.findCachedViewById(R.id.groupBottomPanel).setVisibility(0);
                                activity.findCachedViewById(R.id.groupSpeed).setVisibility(8);
                                activity.findCachedViewById(R.id.groupExtraButton).setVisibility(8);
                                activity.findCachedViewById(R.id.groupInactiveEmptyView).setVisibility(8);
                                activity.findCachedViewById(R.id.groupNoDataEmptyView).setVisibility(8);
                            }
                            activity.setVehicleStatusColor(ContextCompat.getColor(activity, R.color.colorInactive));
                            break;
                        // No data shows only the no-data view. The status text, icon and colour
                        // keep their earlier values.
                        case 4:
                            activity.findCachedViewById(R.id.groupUpperPanel).setVisibility(8);
                            activity.findCachedViewById(R.id.groupBottomPanel).setVisibility(8);
                            activity.findCachedViewById(R.id.groupSpeed).setVisibility(8);
                            activity.findCachedViewById(R.id.groupExtraButton).setVisibility(8);
                            activity.findCachedViewById(R.id.groupInactiveEmptyView).setVisibility(8);
                            activity.findCachedViewById(R.id.groupNoDataEmptyView).setVisibility(0);
                            break;
                        // Any other status value leaves every group's visibility as it was.
                        default:
                            break;
                    }
                    // Returning here skips the error branch below.
                    return;
                }
                if (result instanceof Result.Error) {
                    findCachedViewById(R.id.mainLayout).setVisibility(0);
                    findCachedViewById(R.id.shimmerView).setVisibility(8);
                    findCachedViewById(R.id.noDataView).setVisibility(0);
                    AppHelpersKt.makeToastForServerException((Result.Error) result, DashboardActivity.this);
                }
            }
        });

        // When a vehicle is picked elsewhere, it becomes the current vehicle and the dashboard is
        // rebound for it. A null value is ignored.
        mDashboardViewModel.getSelectedVehicleData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                VehicleBean item = (VehicleBean) value;
                if (item != null) {
                    TextView tvVehicleNo = (AppCompatTextView) findCachedViewById(R.id.tvVehicleNo);
                    tvVehicleNo.setText(item.getName());
                    getDashboardViewModel(DashboardActivity.this).setPendingCount(item.getId());
                    getDashboardViewModel(DashboardActivity.this).setSelectedVehicle(item);
                    selectedVehicle_ = item;
                    bindSelectedVehicle(DashboardActivity.this);
                }
            }
        });

        // After a successful parking-mode change, dashboard data for the same vehicle is reloaded
        // and the loading indicator comes back until that data arrives.
        mDashboardViewModel.getParkingModeResult().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                Result result = (Result) value;
                hideLoading();
                if (result instanceof Result.Success) {
                    getDashboardViewModel(DashboardActivity.this)
                            .loadDashboardData(getDashboardViewModel(DashboardActivity.this).getPendingCount());
                    showLoading();
                } else if (result instanceof Result.Error) {
                    AppHelpersKt.makeToastForServerException((Result.Error) result, DashboardActivity.this);
                }
            }
        });

        // On success, a single-button OK dialog is shown and the dashboard data is reloaded for
        // the current vehicle. Errors are shown as a toast.
        mDashboardViewModel.getResponseData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                Result result = (Result) value;
                hideLoading();
                if (result instanceof Result.Success) {
                    Activity activity = DashboardActivity.this;
                    AppCompatDialog dialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
                    View rootView = LayoutInflater.from(activity).inflate(R.layout.lay_msg_single_button_dialog, null);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    Button btnOk = (AppCompatButton) rootView.findViewById(R.id.btnOk);
                    btnOk.setText(activity.getString(R.string.ok));
                    // The content view is set through the dialog's delegate, after the OK button
                    // text has been set on rootView.
                    dialog.getDelegate().setContentView(rootView);
                    ((AppCompatButton) rootView.findViewById(R.id.btnOk)).setOnClickListener(new CancelDialogListener(dialog));
                    dialog.show();
                    getDashboardViewModel(DashboardActivity.this)
                            .loadDashboardData(getDashboardViewModel(DashboardActivity.this).getPendingCount());
                    showLoading();
                } else if (result instanceof Result.Error) {
                    AppHelpersKt.makeToastForServerException((Result.Error) result, DashboardActivity.this);
                }
            }
        });

        ((LinearLayout) findCachedViewById(R.id.btnRoutePlay)).setOnClickListener(new DashboardClickListener(6, this));
        ((LinearLayout) findCachedViewById(R.id.btnRouteTimeline)).setOnClickListener(new DashboardClickListener(7, this));
        ((AppCompatImageView) findCachedViewById(R.id.ivShape)).setOnClickListener(new DashboardClickListener(8, this));
        ((AppCompatImageButton) findCachedViewById(R.id.ivTimeLine)).setOnClickListener(new DashboardClickListener(0, this));
        ((AppCompatImageButton) findCachedViewById(R.id.ivNotification)).setOnClickListener(new DashboardClickListener(1, this));
        ((AppCompatButton) findCachedViewById(R.id.btnRequestGpsDevice)).setOnClickListener(new DashboardClickListener(2, this));

        // Both document jobs run in the view model's scope, so they are cancelled when the view
        // model is cleared. They start together with no set order between them, and they run again
        // each time onCreate runs.
        DashboardViewModel dashboardViewModel = mDashboardViewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(dashboardViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> UnsyncVehicleDocumentsCoroutineKt.getUnSyncVehicleDocuments(dashboardViewModel, continuation));
        BuildersKt.launch(ViewModelKt.getViewModelScope(dashboardViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> DeleteSyncVehicleDocumentsCoroutineKt.deleteSyncVehicleDocuments(dashboardViewModel, continuation));

        // When unsynced data is reported, the sync service is started. From API 26,
        // startForegroundService is used because that API level restricts starting services from
        // the background.
        mDashboardViewModel.getHasUnsyncedData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                Boolean hasUnsynced = (Boolean) value;
                if (hasUnsynced) {
                    Intent serviceIntent = new Intent(DashboardActivity.this, VehicleDocumentSyncService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                }
            }
        });

        ((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefreshLayout)).setColorSchemeResources(
                R.color.colorStop,
                R.color.colorRunning,
                R.color.colorIdle,
                R.color.colorInactive
        );
        ((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull-to-refresh reloads only the vehicle list. The list observer stops the spinner
            // and rebinds the selection.
            @Override
            public final void onRefresh() {
                getDashboardViewModel(DashboardActivity.this).loadVehicles();
            }
        });

        updateUserRegionFromUserLocation();

        ((AppCompatTextView) findCachedViewById(R.id.tvLearnMore)).setOnClickListener(new DashboardClickListener(3, this));
        ((AppCompatButton) findCachedViewById(R.id.btnRequestDone)).setOnClickListener(new DashboardClickListener(4, this));
    }

    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).stopShimmer();
        super.onPause();
        if (pauseDisposable != null) {
            pauseDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen. It reloads the profile image and the vehicle list,
        // and shows the shimmer until the list or dashboard observers reveal mainLayout.
        super.onResume();
        MarkerIconHelper markerIconHelper = new MarkerIconHelper(this);
        // The profile image path from preferences is appended to the server's base URL.
        String profileUrl = DefaultAppServices.serverUrl() + mDashboardViewModel.getPreferences().getStringOrEmpty("profileUrl");
        HexagonImageView ivProfile = (HexagonImageView) findCachedViewById(R.id.ivProfile);
        // The combined URL is loaded into the hexagon profile image view.
        markerIconHelper.loadUserImage(profileUrl, ivProfile);
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).startShimmer();
        mDashboardViewModel.loadVehicles();
        findCachedViewById(R.id.mainLayout).setVisibility(8);
        findCachedViewById(R.id.shimmerView).setVisibility(0);

        // Starts a tick every 30 seconds after an initial 30-second delay, delivered on the main
        // thread to a subscriber that receives this activity.
        Observable.interval(30000L, 30000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceAttachSubscriber(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        // Collapsing the sheet when the screen stops means it comes back hidden, since the peek
        // height is 0.
        mRequestDeviceInfoBottomSheet.setState(4);
    }

    /**
     * Looks up a view once and serves later calls for the same id from viewCache. A null result is
     * stored too, but it is not served from the cache, so the lookup runs again on the next call.
     * The cache is tied to this activity's layout.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
