/*
 * Exercises the dashboard against the local backend on port 8089: today's status and charts, pull
 * to refresh, the 30-second refresh, switching vehicles, secure parking and immobilizer,
 * navigation, the other screens' icons, and the GPS device request flow. RxJava's computation
 * scheduler is replaced by a TestScheduler, so the dashboard's tickers move only when a test
 * advances that clock. Network answers still arrive on real threads and are waited for through
 * AppRunner.waitFor. Answers are read from the activity's view model: awaitData compares LiveData
 * values by identity to tell a fresh answer from the one already shown. Accounts made by newUser
 * get a unique name from System.nanoTime, so they do not clash across runs.
 */
package com.welratec.minitrakzee.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DashboardItem;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;
import com.welratec.minitrakzee.ui.dashboard.VehicleListFragment;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;
import com.welratec.minitrakzee.ui.notification.NotificationOverviewActivity;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;
import com.welratec.minitrakzee.ui.profile.ProfileActivity;
import com.welratec.minitrakzee.ui.reminder.ReminderAcknowledgementActivity;
import com.welratec.minitrakzee.ui.timeline.TimeLineActivity;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.base.Result;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import unnamed.DashboardItemClickListener;

/** The dashboard: today's status, refresh, vehicle switch, parking/immobilizer, navigation, GPS device requests. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Time on this scheduler moves only through advanceTimeBy or triggerActions. A new instance
     * per test means each test starts its clock at zero.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // the dashboard's tickers (30 s refresh, 1 s feature rows) run on this clock
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Started after the scheduler hook, so screens opened later already see the test clock.
        Backend.ensureStarted();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later test classes do not run on this test's frozen
        // clock.
        RxJavaPlugins.reset();
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject post(String method, String body) throws Exception {
        // Unlike Backend.call, this sends the body exactly as given, with no user or project ids
        // added.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/mobileservice?method=" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A new account (sign-up + OTP on the backend), with one vehicle without a GPS device if asked. */
    private static String newUser(boolean withVehicle) throws Exception {
        // The name is "dash" plus the nanoTime digits; substring(4) later removes "dash", e.g.
        // dash98765 gives the registration number V98765.
        String name = "dash" + System.nanoTime();
        // The sign-up OTP comes back in the answer's data.otp, so the account can be verified
        // without reading any outbox.
        JsonObject otp = post("generateSignUpOTP", "{\"user_name\":\"" + name + "\",\"password\":\"pw123456\",\"email\":\"" + name + "@example.com\"}");
        // Verifying the OTP creates the user; its data.user_id is what the vehicle is saved under.
        JsonObject user = post("verifyOTP", "{\"user_name\":\"" + name + "\",\"otp\":\"" + otp.getAsJsonObject("data").get("otp").getAsString() + "\"}");
        if (withVehicle) {
            // The vehicle is saved with no GPS device, which is what the request-device tests
            // need.
            post("getSaveMiniVehicle", "{\"user_id\":" + user.getAsJsonObject("data").get("user_id").getAsInt()
                    + ",\"mode\":0,\"registration_number\":\"V" + name.substring(4) + "\",\"vehicle_model\":1}");
        }
        return name;
    }

    private static DashboardActivity dashboard(Activity a) {
        // The failure message includes the latest toast, which is where a refused sign-in explains
        // itself.
        assertTrue(a + " " + ShadowToast.getTextOfLatestToast(), a instanceof DashboardActivity);
        return (DashboardActivity) a;
    }

    /** Waits for the next dashboard answer after {@code before}, and returns it. */
    private static DashboardItem awaitData(DashboardActivity d, Object before) {
        // The check is by identity, so passing a value read before an action waits for the next
        // answer, even when its content is unchanged.
        AppRunner.waitFor(() -> d.mDashboardViewModel.getDashboardData().getValue() != null
                && d.mDashboardViewModel.getDashboardData().getValue() != before);
        Result<DashboardItem> r = d.mDashboardViewModel.getDashboardData().getValue();
        // A failed load fails here with the Result's own text instead of a cast error.
        assertTrue(String.valueOf(r), r instanceof Result.Success);
        return ((Result.Success<DashboardItem>) r).data;
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The latest dialog on screen that holds the view {@code id}. */
    private static Dialog shownWith(int id) {
        // Searches from the newest dialog back, and only among those still showing, so an older
        // dialog holding the same id is skipped.
        java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) {
                return all.get(i);
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The row of a list that shows {@code label}, once the list is laid out. */
    private static View row(RecyclerView rv, String label) {
        // A RecyclerView only creates child rows during layout, so the list is measured and laid
        // out at 1080×1920 first. Only rows that fit in that height can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), label)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the label.
     */
    private static boolean hasText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls the field's value-click handler as a tap would, which opens the picker dialog. That
     * dialog is then taken as the latest one.
     */
    private static void pick(RequestDeviceFormActivity form, int field, String name) {
        ((DetailScreenTextView) form.findViewById(field)).getOnValueClick().invoke();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps the picker row showing the name; idling lets the selection reach the form.
        row(dialog.findViewById(R.id.rvData), name).performClick();
        AppRunner.idle();
    }

    private static void type(Activity a, int id, String value) {
        ((DetailScreenEditText) a.findViewById(id)).getEditText().setText(value);
    }

    private static String submitAndToast(Activity form) {
        // Resetting first makes the result null when a submit shows no toast at all.
        ShadowToast.reset();
        form.findViewById(R.id.btnSubmit).performClick();
        AppRunner.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the security dialog as a parked vehicle's button does, confirms, and returns the reloaded state. */
    private static DashboardItem confirmSecurity(DashboardActivity d, DashboardItem item, int button, int message) {
        // Builds the same click listener a parked vehicle's button uses: code 1 opens the
        // secure-parking dialog and code 2 the immobilizer dialog. A null view is accepted here.
        new DashboardItemClickListener(button, d, item).onClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The status button must be pressed before the confirmation message is shown.
        dialog.findViewById(R.id.btnStatus).performClick();
        assertEquals(d.getString(message), text(dialog.findViewById(R.id.tvSecurityMessage)));
        // Captured before confirming, so awaitData waits for the reload that the command causes.
        Object before = d.mDashboardViewModel.getDashboardData().getValue();
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        return awaitData(d, before);
    }

    private static int drawableId(Activity a, int id) {
        // Robolectric records which drawable resource an image was made from; comparing that id
        // tells which icon is shown.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void showsTheFirstVehiclesStatusOfTodayWithChartsAndPullToRefresh() {
        // The seeded demo user's first vehicle is GJ01AB1234.
        DashboardActivity d = dashboard(AppRunner.signIn("demo", "demo123"));
        DashboardItem item = awaitData(d, null);
        assertEquals("GJ01AB1234", text(d, R.id.tvVehicleNo));
        assertTrue(shown(d, R.id.mainLayout));
        assertFalse(shown(d, R.id.shimmerView));
        // the car reports every 15 minutes, so it is parked, running or idle, never unreachable
        int[] states = {R.string.parked_since, R.string.running_since, R.string.idle_since};
        // The status is used as an index into the array above, e.g. status 1 must show
        // running_since; a value above 2 would fall outside it.
        assertTrue(item.getVehicleStatus() <= 2);
        assertEquals(d.getString(states[item.getVehicleStatus()]), text(d, R.id.tvVehicleStatus));
        assertEquals(item.getLocation(), text(d, R.id.tvLocation));
        assertEquals(String.valueOf(item.getDistance()), text(d, R.id.tvDistanceValue));
        assertEquals("km", text(d, R.id.tvDistanceUnit));
        int points = item.getGraphData().size();
        assertTrue(points > 0);
        // Both charts must plot one entry per graph point of the answer.
        assertEquals(points, ((LineChart) d.findViewById(R.id.lineChartDashboard)).getData().getEntryCount());
        assertEquals(points, ((BarChart) d.findViewById(R.id.barChartDashboard)).getData().getEntryCount());
        // the day starts at midnight in the user's time zone (Asia/Kolkata), whatever the machine's
        assertEquals("12:00 AM", text(d, R.id.tvStartValueAxis));

        // pull to refresh loads the vehicle list again and stops the spinner
        Object list = d.mDashboardViewModel.getVehicleList().getValue();
        // Calling the private mListener through reflection imitates the pull gesture.
        // setRefreshing(true) first means a false isRefreshing afterwards proves the screen
        // stopped the spinner itself.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = d.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Waits for a new vehicle-list value by identity, which only a reload produces.
        AppRunner.waitFor(() -> d.mDashboardViewModel.getVehicleList().getValue() != list);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void anAccountWithoutVehiclesSeesTheNoDataView() throws Exception {
        // A fresh account with no vehicles.
        DashboardActivity d = dashboard(AppRunner.signIn(newUser(false), "pw123456"));
        AppRunner.waitFor(() -> d.mDashboardViewModel.getVehicleList().getValue() != null);
        // The no-data view shows inside the main layout, and the shimmer placeholder is gone.
        assertTrue(shown(d, R.id.noDataView));
        assertTrue(shown(d, R.id.mainLayout));
        assertFalse(shown(d, R.id.shimmerView));
    }

    @Test
    public void refreshesEveryThirtySecondsWhileShown() {
        // Signing in stores the session; a second dashboard is then built through a controller so
        // the test can pause it.
        AppRunner.signIn("demo", "demo123");
        ActivityController<DashboardActivity> c = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity d = c.get();
        awaitData(d, null);
        Object loaded = d.mDashboardViewModel.getDashboardData().getValue();
        // At 29 seconds of clock time no refresh is due, so the value is still the same object.
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        AppRunner.idle();
        assertSame(loaded, d.mDashboardViewModel.getDashboardData().getValue());
        // The 30th second triggers exactly one refresh.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        awaitData(d, loaded);

        // no refresh once the screen is paused
        c.pause();
        // After pause, two more 30-second periods pass on the clock without any new answer.
        Object last = d.mDashboardViewModel.getDashboardData().getValue();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        AppRunner.idle();
        assertSame(last, d.mDashboardViewModel.getDashboardData().getValue());
    }

    @Test
    public void switchingTheVehicleRebindsTheDashboardAndIsKept() {
        DashboardActivity d = dashboard(AppRunner.signIn("demo", "demo123"));
        awaitData(d, null);
        Object before = d.mDashboardViewModel.getDashboardData().getValue();
        // Tapping the vehicle number opens the vehicle list fragment in the container.
        d.findViewById(R.id.panelVehicleNo).performClick();
        AppRunner.idle();
        VehicleListFragment list = (VehicleListFragment) d.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rv = list.getView().findViewById(R.id.rvVehicleList);
        // Before filtering, the list shows every vehicle the activity holds.
        assertEquals(d.vehicleList.size(), rv.getAdapter().getItemCount());
        ((SearchView) list.getView().findViewById(R.id.searchView)).setQuery("tt43", false);
        AppRunner.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, "GJ27TT4321").performClick();
        AppRunner.idle();

        // Choosing a row removes the fragment from the container.
        assertNull(d.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals("GJ27TT4321", text(d, R.id.tvVehicleNo));
        DashboardItem truck = awaitData(d, before);
        assertEquals("GJ27TT4321", truck.getVehicleName());
        // its last report is three days old
        assertEquals(d.getString(R.string.not_reachable), text(d, R.id.tvVehicleStatus));
        assertTrue(shown(d, R.id.groupInactiveEmptyView));

        // the next start of the dashboard shows the same vehicle
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The choice is stored, so a new dashboard opens on the same vehicle.
        AppRunner.waitFor(() -> again.mDashboardViewModel.getVehicleList().getValue() != null);
        assertEquals("GJ27TT4321", text(again, R.id.tvVehicleNo));
    }

    @Test
    public void secureParkingAndImmobilizerTurnOnAndOffThroughTheSecurityDialog() {
        DashboardActivity d = dashboard(AppRunner.signIn("demo", "demo123"));
        DashboardItem item = awaitData(d, null);
        // secure parking (the parked vehicle's parking button), turned over and back
        boolean parking = item.isParking();
        // The expected message depends on the current state: turn-off when parking is on, turn-on
        // when it is off.
        item = confirmSecurity(d, item, 1, parking ? R.string.secure_parking_turn_off_message : R.string.secure_parking_turn_on_message);
        assertEquals(!parking, item.isParking());
        // After turning parking off the off icon shows, and after turning it on the on icon shows.
        assertEquals(parking ? R.drawable.ic_parking_off : R.drawable.ic_parking_on, drawableId(d, R.id.ivVehicleParking));
        // The second toggle returns the shared demo vehicle to its starting state for later tests.
        item = confirmSecurity(d, item, 1, parking ? R.string.secure_parking_turn_on_message : R.string.secure_parking_turn_off_message);
        assertEquals(parking, item.isParking());

        // immobilizer (the parked vehicle's immobilize button): a command, an OK dialog, a reload
        boolean immobilized = item.isImmobilizeStatus();
        // The immobilizer follows the same pattern with button code 2, again starting from its
        // current state.
        item = confirmSecurity(d, item, 2, immobilized ? R.string.immobilize_turn_off_message : R.string.immobilize_turn_on_message);
        assertEquals(!immobilized, item.isImmobilizeStatus());
        assertEquals(immobilized ? R.drawable.ic_immobilize_off : R.drawable.ic_immobilize_on, drawableId(d, R.id.ivVehicleImmobilize));
        // After the immobilize command an OK dialog is left showing; it is found by its button
        // rather than by being the latest.
        Dialog ok = shownWith(R.id.btnOk);
        ok.findViewById(R.id.btnOk).performClick();
        assertFalse(ok.isShowing());
        // Toggling back leaves the immobilizer as it was found.
        item = confirmSecurity(d, item, 2, immobilized ? R.string.immobilize_turn_on_message : R.string.immobilize_turn_off_message);
        assertEquals(immobilized, item.isImmobilizeStatus());
    }

    @Test
    public void navigatesToTheParkedVehicleOnlyWhenGoogleMapsIsInstalled() {
        DashboardActivity d = dashboard(AppRunner.signIn("demo", "demo123"));
        DashboardItem item = awaitData(d, null);
        // With no activity able to handle the navigation intent, the tap starts nothing.
        new DashboardItemClickListener(0, d, item).onClick(null);
        assertNull(shadowOf(d).getNextStartedActivity());

        // Registers a Maps activity with an ACTION_VIEW filter for the google.navigation scheme in
        // the shadow package manager. The navigation intent then resolves, and the same tap starts
        // it.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        shadowOf(d.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("google.navigation");
        shadowOf(d.getPackageManager()).addIntentFilterForActivity(maps, filter);
        new DashboardItemClickListener(0, d, item).onClick(null);
        Intent nav = shadowOf(d).getNextStartedActivity();
        // The intent targets the vehicle's last latitude and longitude and is bound to the Maps
        // package.
        assertEquals("google.navigation:q=" + item.getLatitude() + "," + item.getLongitude(), nav.getDataString());
        assertEquals("com.google.android.apps.maps", nav.getPackage());
    }

    @Test
    public void aVehicleWithoutDeviceShowsTheFeaturesAndTheInfoSheet() throws Exception {
        // A new account whose one vehicle has no GPS device gets the request-device panel, with
        // its button enabled.
        DashboardActivity d = dashboard(AppRunner.signIn(newUser(true), "pw123456"));
        AppRunner.waitFor(() -> d.mDashboardViewModel.getVehicleList().getValue() != null);
        assertTrue(shown(d, R.id.panelDashboardRequestDevice));
        assertTrue(d.findViewById(R.id.btnRequestGpsDevice).isEnabled());
        // one feature row a second (the ticker subscribes on its own thread)
        AppRunner.waitFor(() -> {
            clock.triggerActions();
            return d.mAdapter.items.size() == 1;
        });
        // Once the first row is in, five more seconds must leave exactly the four feature labels
        // in this order.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        AppRunner.idle();
        assertEquals(Arrays.asList(d.getString(R.string.real_time_tracking), d.getString(R.string.travel_history),
                d.getString(R.string.secured_parking), d.getString(R.string.real_time_alerts_and_more)), d.mAdapter.items);

        d.findViewById(R.id.tvLearnMore).performClick();
        // Lets the bottom sheet's settle animation finish on the main looper before its state is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, d.mRequestDeviceInfoBottomSheet.getState());
        RecyclerView info = d.findViewById(R.id.panelDashboardRequestDeviceInfo).findViewById(R.id.rvRequestDevice);
        // The info sheet lists four entries.
        assertEquals(4, info.getAdapter().getItemCount());
        d.findViewById(R.id.btnRequestDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, d.mRequestDeviceInfoBottomSheet.getState());
    }

    @Test
    public void requestsAGpsDeviceForAChosenVehicle() throws Exception {
        DashboardActivity d = dashboard(AppRunner.signIn(newUser(true), "pw123456"));
        AppRunner.waitFor(() -> d.mDashboardViewModel.getVehicleList().getValue() != null);
        // The vehicle list holds the one vehicle newUser saved.
        String vehicleNo = d.vehicleList.get(0).getName();
        d.findViewById(R.id.btnRequestGpsDevice).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The row is chosen by tapping its background view, then submitted; the dashboard opens
        // the request form.
        row(choose.findViewById(R.id.rvVehicleList), vehicleNo).findViewById(R.id.viewBackground).performClick();
        choose.findViewById(R.id.btnSubmit).performClick();
        RequestDeviceFormActivity form = (RequestDeviceFormActivity) AppRunner.follow(d);
        // The country list loads asynchronously; picking a country before it arrives would find no
        // row.
        AppRunner.waitFor(() -> !form.getCountryItems().isEmpty());
        // The vehicle field carries the vehicle chosen on the dashboard.
        assertEquals("1", ((DetailScreenTextView) form.findViewById(R.id.dsTvVehicleList)).getValue());

        type(form, R.id.dsEtName, "Asha Patel");
        pick(form, R.id.dsTvCountry, "India");
        // States load only after a country is picked.
        AppRunner.waitFor(() -> !form.getStateItems().isEmpty());
        pick(form, R.id.dsTvState, "Gujarat");
        type(form, R.id.dsEtCity, "Ahmedabad");
        type(form, R.id.dsEtMobileNumber, "9876543210");
        type(form, R.id.dsEtEmail, "asha@example.com");
        ShadowToast.reset();
        form.findViewById(R.id.btnSubmit).performClick();
        AppRunner.waitFor(form::isFinishing);
        // The server's confirmation is shown as the form finishes.
        assertEquals("Your device request has been submitted. We will contact you soon.", ShadowToast.getTextOfLatestToast());

        // the dashboard then tells the request is in
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppRunner.waitFor(() -> again.mDashboardViewModel.getVehicleList().getValue() != null);
        // On the next start the dashboard shows the request as submitted and disables the button.
        assertFalse(again.findViewById(R.id.btnRequestGpsDevice).isEnabled());
        assertEquals(again.getString(R.string.request_has_been_submitted), text(again, R.id.btnRequestGpsDevice));
    }

    @Test
    public void theRequestFormChecksEachFieldInTurnAndAsksBeforeDiscarding() {
        // The form is opened directly with a one-vehicle list in the vehicleData extra, without
        // going through the dashboard.
        VehicleBean bike = new VehicleBean();
        bike.setId(2);
        bike.setName("GJ01CD5678");
        ArrayList<VehicleBean> vehicles = new ArrayList<>(Arrays.asList(bike));
        RequestDeviceFormActivity form = Robolectric.buildActivity(RequestDeviceFormActivity.class,
                new Intent().putExtra("vehicleData", vehicles)).setup().get();
        // Each submit below reports only the first unmet field. Filling them one at a time pins
        // the order: name, country, state, city, mobile, e-mail, then the vehicle choice.
        AppRunner.waitFor(() -> !form.getCountryItems().isEmpty());

        assertEquals(form.getString(R.string.please_enter_name), submitAndToast(form));
        type(form, R.id.dsEtName, "Asha");
        assertEquals(form.getString(R.string.please_enter_country), submitAndToast(form));
        pick(form, R.id.dsTvCountry, "India");
        AppRunner.waitFor(() -> !form.getStateItems().isEmpty());
        assertEquals(form.getString(R.string.please_enter_state), submitAndToast(form));
        pick(form, R.id.dsTvState, "Gujarat");
        assertEquals(form.getString(R.string.please_enter_city), submitAndToast(form));
        type(form, R.id.dsEtCity, "Surat");
        type(form, R.id.dsEtMobileNumber, "98765");
        assertEquals(form.getString(R.string.mobile_no_validation_message), submitAndToast(form));
        type(form, R.id.dsEtMobileNumber, "9876543210");
        type(form, R.id.dsEtEmail, "asha@");
        assertEquals(form.getString(R.string.email_validation_message), submitAndToast(form));
        type(form, R.id.dsEtEmail, "asha@example.com");
        // With every text field valid, the remaining fault is that no vehicle is chosen from the
        // list passed in.
        assertEquals(form.getString(R.string.add_reminder_vehicle_validation_validation_message), submitAndToast(form));

        // a new country empties the chosen state
        pick(form, R.id.dsTvCountry, "United Kingdom");
        // Changing the country resets the state id to "-1", so the state check fails again.
        assertEquals("-1", form.getSelectedStateId());
        assertEquals(form.getString(R.string.please_enter_state), submitAndToast(form));

        // leaving an edited form asks first
        form.onBackPressed();
        // Back on an edited form opens a discard dialog instead of finishing.
        Dialog discard = ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.discard_changes), text(discard.findViewById(R.id.tvTitle)));
        assertFalse(form.isFinishing());
        discard.findViewById(R.id.btnOk).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theIconsOpenTheOtherScreensWithTheSelectedVehicle() {
        DashboardActivity d = dashboard(AppRunner.signIn("demo", "demo123"));
        DashboardItem item = awaitData(d, null);
        // Each screen opened below must receive this vehicle's id.
        int id = item.getVehicleId();

        // The notification icon and the timeline icon open the notification overview and the
        // reminder acknowledgement screens.
        d.findViewById(R.id.ivNotification).performClick();
        assertEquals(NotificationOverviewActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.ivTimeLine).performClick();
        assertEquals(ReminderAcknowledgementActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Tapping the location opens the live map with the vehicle's id.
        d.findViewById(R.id.viewLocation).performClick();
        Intent live = shadowOf(d).getNextStartedActivity();
        assertEquals(LiveMapActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(id, live.getIntExtra("id", 0));
        d.findViewById(R.id.btnRoutePlay).performClick();
        Intent play = shadowOf(d).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(id, play.getIntExtra("vehicleId", 0));
        // The route timeline also gets the vehicle number and the vehicle list.
        d.findViewById(R.id.btnRouteTimeline).performClick();
        Intent timeline = shadowOf(d).getNextStartedActivity();
        assertEquals(TimeLineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals(id, timeline.getIntExtra("vehicleId", 0));
        assertEquals("GJ01AB1234", timeline.getStringExtra("vehicleNo"));
        assertTrue(timeline.hasExtra("vehicleData"));
        d.findViewById(R.id.ivShape).performClick();
        Intent profile = shadowOf(d).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the number of vehicles the dashboard holds.
        assertEquals(d.vehicleList.size(), profile.getIntExtra("vehicleCount", 0));
    }
}
