/*
 * Tests live tracking on the map with Robolectric. RxJava's computation scheduler is replaced by a
 * TestScheduler, so the 5 s polling and the marker animation move only when the test advances that
 * clock. The Tracking helpers open the dashboard, read the intent an activity started, and wait
 * through next for a LiveData value different from a given one. The tests cover polling from the
 * dashboard's location row, the stepwise move between two reports, a vehicle the server has no
 * data for, and Back from the parking-violation screen. RxJavaPlugins is global, so setUp and
 * tearDown must wrap every test.
 */
package com.welratec.minitrakzee.tracking;

import static com.welratec.minitrakzee.tracking.Tracking.iconName;
import static com.welratec.minitrakzee.tracking.Tracking.next;
import static com.welratec.minitrakzee.tracking.Tracking.started;
import static com.welratec.minitrakzee.tracking.Tracking.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TooltipBean;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.model.VehicleInfo;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;
import com.welratec.minitrakzee.ui.payment.ParkingViolationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.base.Result;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Job 1, live tracking, and the way back from a parking alert (job 2). */
@RunWith(RobolectricTestRunner.class)
public class LiveMapTest {
    // the 5 s polling and the marker smoothing run on this clock
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // The default scheduler passed in is ignored, and every computation task runs on the same
        // test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // subscribe at once, so a timer starts before the clock moves
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers, so the test clock does not carry into later tests in
        // the same process.
        RxJavaPlugins.reset();
    }

    /**
     * The getter's value is cast to the Maps Marker whose position and icon the tests read.
     */
    private static Marker vehicleMarker(LiveMapActivity live) {
        return (Marker) live.getVehicleMarker();
    }

    @Test
    public void theDashboardsLocationRowFollowsTheVehicleEveryFiveSeconds() {
        DashboardActivity dashboard = Tracking.dashboard();
        dashboard.findViewById(R.id.viewLocation).performClick();
        // Built with the intent the location row started, so the map opens with the dashboard's
        // own extras.
        ActivityController<LiveMapActivity> controller = Robolectric.buildActivity(LiveMapActivity.class, started(dashboard)).setup();
        LiveMapActivity live = controller.get();

        // Runs the tasks due at the current clock time, which starts the first poll.
        clock.triggerActions();
        // next waits for the first value that differs from null.
        Result<TooltipBean> first = next(live.mLiveMapViewModel.getTooltipLiveData(), null);
        VehicleInfo info = ((Result.Success<TooltipBean>) first).data.getVehicleInfo();
        assertEquals("GJ01AB1234", text(live, R.id.tvTitle));
        assertEquals(info.getLocation(), text(live, R.id.tvLocation));
        assertEquals(info.getDataReceivedTime(), text(live, R.id.tvLastUpdateTime));
        assertEquals(String.valueOf(info.getSpeed()), text(live, R.id.tvSpeedValue));
        assertEquals("km/h", text(live, R.id.tvSpeedUnit));
        Marker marker = vehicleMarker(live);
        assertEquals(info.getPosition(), marker.getPosition());
        assertEquals("v_map_default_" + info.getVehicleStatus(), iconName(live, marker));

        // the next poll is due 5 s later
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        AppRunner.idle();
        // After 4 s it is still the same object, so no second poll has run.
        assertSame(first, live.mLiveMapViewModel.getTooltipLiveData().getValue());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // The fifth second triggers the next poll, which delivers a new value.
        Result<TooltipBean> second = next(live.mLiveMapViewModel.getTooltipLiveData(), first);

        // no polling while the screen is not shown
        controller.pause();
        // Twenty seconds would be four polls if polling were still running.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        AppRunner.idle();
        assertSame(second, live.mLiveMapViewModel.getTooltipLiveData().getValue());

        // back from here just closes the map
        Tracking.drain(live);
        // Opened from the dashboard, Back only finishes the map and starts no other activity.
        live.findViewById(R.id.ivBack).performClick();
        assertTrue(live.isFinishing());
        assertNull(started(live));
    }

    /**
     * Builds a report in the server's JSON form. The time text is whole seconds plus " s", for
     * example 105_000 ms gives "105 s".
     */
    private static Result<TooltipBean> report(double lat, double lng, String status, int speed, long millis, String location) {
        String json = "{\"vehicle_info\":{\"vehicle_id\":1,\"vehicle_name\":\"GJ01AB1234\",\"vehicle_type\":\"car\",\"vehicle_status\":\""
                + status + "\",\"lat\":" + lat + ",\"lng\":" + lng + ",\"angle\":0,\"speed\":" + speed + ",\"speed_unit\":\"km/h\","
                + "\"data_receive_time\":\"" + millis / 1000 + " s\",\"data_receive_millis\":" + millis + ",\"location\":\"" + location + "\"}}";
        return new Result.Success<>(new Gson().fromJson(json, TooltipBean.class));
    }

    @Test
    public void aNewPositionIsReachedStepByStepAlongADrawnRoute() {
        Tracking.dashboard();
        // not live: nothing polls, the reports are posted here as the polling posts them
        LiveMapActivity live = Robolectric.buildActivity(LiveMapActivity.class,
                new Intent().putExtra("id", 1).putExtra("isLive", false)).setup().get();
        // The two points differ by 0.0003 degrees of latitude, about 33 m due north.
        LatLng from = new LatLng(23.0300, 72.5600);
        LatLng to = new LatLng(23.0303, 72.5600);

        // two reports 5 s apart; each shows its own speed and time
        live.mLiveMapViewModel.getTooltipLiveData().setValue(report(from.latitude, from.longitude, "stop", 40, 100_000, "Gate"));
        // The second report moves the marker from the first along a route drawn between them.
        live.mLiveMapViewModel.getTooltipLiveData().setValue(report(to.latitude, to.longitude, "stop", 50, 105_000, "Road"));
        assertEquals("50", text(live, R.id.tvSpeedValue));
        assertEquals("105 s", text(live, R.id.tvLastUpdateTime));
        Marker marker = vehicleMarker(live);
        // The segment is split into points the marker visits one tick at a time.
        int steps = live.getInterpolatedPoints().size();
        assertTrue(String.valueOf(steps), steps > 20 && steps < 40);
        // the same report again is not animated a second time
        live.mLiveMapViewModel.getTooltipLiveData().setValue(report(to.latitude, to.longitude, "stop", 50, 105_000, "Road"));
        // The repeated report does not add a third entry to the history.
        assertEquals(2, live.getVehicleHistory().size());

        // one step per tick, so the segment lasts as long as the 5 s between the reports
        clock.advanceTimeBy(5000 / steps * (steps / 2), TimeUnit.MILLISECONDS);
        // With 30 steps this advances 5000 / 30 * 15 = 166 * 15 = 2490 ms, which is half the
        // steps.
        AppRunner.idle();
        double half = SphericalUtil.computeDistanceBetween(from, marker.getPosition());
        // About half of the roughly 33 m gap, so between 10 m and 25 m from the start.
        assertTrue(String.valueOf(half), half > 10 && half < 25);
        // While moving, the icon shows running even though both reports say stop.
        assertEquals("v_map_default_running", iconName(live, marker));
        assertEquals(0f, marker.getRotation(), 1f); // heading north
        // The route is drawn as many short polylines.
        assertTrue(live.mGoogleMap.getPolylines().size() > 5);

        // Another 5 s is enough to finish the remaining steps.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        AppRunner.idle();
        // The marker ends on the new point, and the location and icon follow the last report.
        assertEquals(to, marker.getPosition());
        assertEquals("Road", text(live, R.id.tvLocation));
        assertEquals("v_map_default_stop", iconName(live, marker));
    }

    @Test
    public void aVehicleWithoutDeviceShowsTheServersAnswer() {
        DashboardActivity dashboard = Tracking.dashboard();
        // Stays 0 when no vehicle in the list has this number.
        int bike = 0;
        for (VehicleBean v : dashboard.vehicleList) {
            if (v.getName().equals("GJ01CD5678")) {
                bike = v.getId();
            }
        }
        LiveMapActivity live = Robolectric.buildActivity(LiveMapActivity.class, new Intent().putExtra("id", bike)).setup().get();
        clock.triggerActions();
        // Waits for the server's answer for this vehicle.
        next(live.mLiveMapViewModel.getTooltipLiveData(), null);
        assertEquals("No data available for this vehicle", ShadowToast.getTextOfLatestToast());
        // Without data, no vehicle marker is placed.
        assertNull(live.getVehicleMarker());
    }

    @Test
    public void fromAParkingAlertBackLeadsToTheDashboard() {
        Tracking.dashboard();
        // its pulsing circles restart each other: frames run only when the clock is moved
        ShadowChoreographer.setPaused(true);
        // the screen a parking-violation push opens
        ParkingViolationActivity alarm = Robolectric.buildActivity(ParkingViolationActivity.class,
                new Intent().putExtra("vehicleId", 1).putExtra("vehicleNo", "GJ01AB1234")).setup().get();
        // Taps the alert's Track button and returns the LiveMapActivity this starts, which is in
        // live mode.
        LiveMapActivity live = Tracking.open(alarm, R.id.btnTrack);
        assertTrue(live.isLive());
        Tracking.drain(live);
        live.findViewById(R.id.ivBack).performClick();
        assertTrue(live.isFinishing());
        // Opened from the alert, Back starts the dashboard instead of only closing the map.
        assertEquals(DashboardActivity.class.getName(), started(live).getComponent().getClassName());
    }
}
