/*
 * Robolectric tests that sign in as the demo user and drive the alert history, reminder
 * acknowledgement, notification settings, push receiver and parking alarm screens. They check
 * views, started intents, stored preferences and the notifications posted to the shadowed
 * notification manager. Private helpers open the alert history from the dashboard, set a date
 * picker to a chosen day, and read the app's preference store and notification channels. Tests
 * that add data on the backend (an alert rule, a reminder) remove it in a finally block so other
 * tests never see it. Asynchronous loads are awaited with AppRunner.waitFor or AppRunner.idle
 * before each assertion.
 */
package com.welratec.minitrakzee.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.NotificationBean;
import com.welratec.minitrakzee.model.ReminderAcknowledgeOverviewBean;
import com.welratec.minitrakzee.notification.FireBaseMessagingReceiver;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;
import com.welratec.minitrakzee.ui.notification.NotificationOverviewActivity;
import com.welratec.minitrakzee.ui.notification.NotificationSettingActivity;
import com.welratec.minitrakzee.ui.payment.ParkingViolationActivity;
import com.welratec.minitrakzee.ui.reminder.ReminderAcknowledgementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import app.di.DefaultAppServices;
import app.prefs.PreferenceStore;
import app.viewmodel.SignInViewModel;

/** Alert history, reminder acknowledgement, notification settings, push messages and the parking alarm. */
@RunWith(RobolectricTestRunner.class)
public class AlertNotificationTest {

    /**
     * Runs before every test, so the splash finds the night mode already at its dark default and
     * has nothing to change.
     */
    @Before
    public void darkModeAsTheSplashSetsIt() {
        // The splash screen sets the stored theme (dark by default); a change recreates it, and the
        // recreated splash opens the sign-in screen a second time.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }


    /**
     * Signs in, taps the dashboard's bell icon and takes the activity the dashboard started. It
     * returns only once the list is visible, that is, once the first load has finished.
     */
    private static NotificationOverviewActivity openAlertHistory() {
        Activity dashboard = AppRunner.signIn("demo", "demo123");
        dashboard.findViewById(R.id.ivNotification).performClick();
        NotificationOverviewActivity screen = (NotificationOverviewActivity) AppRunner.follow(dashboard);
        AppRunner.waitFor(() -> screen.findViewById(R.id.rvNotification).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Clicking the opener must show the picker first. Calendar.MONTH is zero-based, as DatePicker
     * expects, so it passes through unchanged. The positive button confirms the date, and idling
     * lets the reload it triggers run.
     */
    private static void pickDay(DatePickerDialog picker, View opener, Calendar day) {
        opener.performClick();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    /**
     * The app's own preference store from the service singleton, so tests read exactly what the
     * screens wrote.
     */
    private static PreferenceStore prefs() {
        return DefaultAppServices.instance.preferences();
    }

    @Test
    public void alertHistoryOfAChosenDayWithSearchAndRowOnTheMap() {
        // The test's own rule on the demo car, so yesterday's alerts do not rest on other tests' rules
        String name = "Limit 40 " + System.nanoTime();
        // Mode 0 creates the rule, and the nanoTime suffix keeps its name unique between runs. The
        // returned data.alert_id is kept so the finally block can delete this exact rule.
        int alertId = Backend.call("addMiniAlert", "{\"mode\":0,\"alert_id\":0,\"alert_type_id\":35,\"vehicle_id\":\"1\","
                + "\"alert_name\":\"" + name + "\",\"limit_value\":\"40\",\"alert_action\":\"NOTIFICATION\","
                + "\"alert_per_trip\":\"multiple\"}").getAsJsonObject("data").get("alert_id").getAsInt();
        // The try starts only after the add succeeded, so a failed add leaves nothing to delete.
        try {
            NotificationOverviewActivity screen = openAlertHistory();
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            pickDay(screen.datePickerDialog, screen.findViewById(R.id.panelDate), yesterday);
            // %td and %tm are zero-padded and %tm is one-based, so day 7 with Calendar month index
            // 2 shows as 07-03 followed by the four-digit year.
            assertEquals(String.format("%1$td-%1$tm-%1$tY", yesterday), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
            // Waits for at least one Speed Limit row, which the search below needs to find.
            AppRunner.waitFor(() -> screen.findViewById(R.id.rvNotification).getVisibility() == View.VISIBLE
                    && screen.adapter.getItems().stream().anyMatch(n -> n.getAlertType().equals("Speed Limit")));
            // Full row count, used to check that closing the search restores the whole list.
            int all = screen.adapter.getItemCount();

            // Local search on the alert type
            screen.findViewById(R.id.btnSearch).performClick();
            ((SearchView) screen.findViewById(R.id.searchView)).setQuery("speed limit", false);
            // The query is lower case while the rows read Speed Limit, so this passes only if the
            // filter ignores case. setQuery with false does not submit, so filtering must follow
            // the text as it changes.
            AppRunner.waitFor(() -> screen.adapter.getItems().stream().allMatch(n -> n.getAlertType().equals("Speed Limit")));
            assertTrue(screen.adapter.getItemCount() > 0);
            // Back closes the search first, and the list must return to its earlier size.
            screen.onBackPressed();
            AppRunner.waitFor(() -> screen.adapter.getItemCount() == all);

            // A row opens its point on the live map
            NotificationBean first = screen.adapter.getItems().get(0);
            // The row's data is read before the click, because the click starts another activity.
            AppRunner.click(screen.findViewById(R.id.rvNotification), 0);
            Intent map = shadowOf(screen).getNextStartedActivity();
            assertEquals(LiveMapActivity.class.getName(), map.getComponent().getClassName());
            assertEquals(first.getVehicleNo(), map.getStringExtra("name"));
            // The default is true, so this passes only if the screen put false explicitly.
            assertFalse(map.getBooleanExtra("isLive", true));
            // The default of 0 and a tolerance of 1e-9 make this an exact match on the row's
            // latitude.
            assertEquals(first.getLat(), map.getDoubleExtra("latitude", 0), 1e-9);
        } finally {
            // Mode 2 deletes by id. Being in finally, it runs even when an assertion above fails.
            Backend.call("addMiniAlert", "{\"mode\":2,\"alert_id\":" + alertId + "}");
        }
    }

    @Test
    public void refreshBroadcastReloadsOnlyWhileTodayIsShown() {
        NotificationOverviewActivity screen = openAlertHistory();
        // The action string the history screen listens for, which is the same string the push
        // receiver broadcasts below.
        Intent refresh = new Intent("com.welratec.minitrakzee.ui.notification.NotificationOverviewActivity");
        // Kept by reference, because a reload may bring equal content in a new object.
        Object shown = screen.viewModel.getNotificationData().getValue();
        screen.sendBroadcast(refresh);
        // Today is shown, so the broadcast must post a new value.
        AppRunner.waitFor(() -> screen.viewModel.getNotificationData().getValue() != shown);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(screen.datePickerDialog, screen.findViewById(R.id.panelDate), yesterday);
        AppRunner.waitFor(() -> screen.findViewById(R.id.rvNotification).getVisibility() == View.VISIBLE);
        // With an earlier day shown, the same broadcast must change nothing.
        Object yesterdays = screen.viewModel.getNotificationData().getValue();
        screen.sendBroadcast(refresh);
        AppRunner.idle();
        // No loading shimmer appears, and the value is still the very same object.
        assertEquals(View.GONE, screen.findViewById(R.id.shimmerView).getVisibility());
        assertTrue(screen.viewModel.getNotificationData().getValue() == yesterdays);
    }

    @Test
    public void dueServiceReminderIsAcknowledgedWithAChosenDate() {
        // Returns the new reminder's id, which the finally block deletes.
        int reminderId = Screens.addReminder(3, 1, 2, 60);
        try {
            Activity dashboard = AppRunner.signIn("demo", "demo123");
            dashboard.findViewById(R.id.ivTimeLine).performClick();
            ReminderAcknowledgementActivity screen = (ReminderAcknowledgementActivity) AppRunner.follow(dashboard);
            // Waits for the row itself, because other reminders may also be listed.
            AppRunner.waitFor(() -> indexOf(screen, reminderId) >= 0);
            assertEquals(View.GONE, screen.findViewById(R.id.shimmerView).getVisibility());

            RecyclerView list = screen.findViewById(R.id.rvReminderAcknowledgement);
            // The click goes to the row's cellView, not to the row, and opens the date picker.
            AppRunner.row(list, indexOf(screen, reminderId)).itemView.findViewById(R.id.cellView).performClick();
            assertTrue(screen.datePickerDialog.isShowing());
            assertEquals(screen.getString(R.string.acknowledge),
                    screen.datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).getText().toString());
            // Accepts the date already preset in the picker, without changing it.
            screen.datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
            AppRunner.waitFor(() -> screen.getString(R.string.acknowledged_successfully).equals(ShadowToast.getTextOfLatestToast()));
            // The reload no longer lists it: acknowledged today, it is not due again for a month
            AppRunner.waitFor(() -> indexOf(screen, reminderId) < 0);
        } finally {
            Screens.deleteReminder(reminderId);
        }
    }

    /**
     * Linear search of the adapter's current rows by reminder id, returning -1 when absent. It
     * reads the list anew on each call, so it works inside waits across reloads.
     */
    private static int indexOf(ReminderAcknowledgementActivity screen, int reminderId) {
        List<ReminderAcknowledgeOverviewBean> rows = screen.adapter.getAlReminderOverview();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getReminderId() == reminderId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void notificationAndThemeSettingsAreKept() {
        NotificationSettingActivity settings = (NotificationSettingActivity) AppRunner.profileRow(5);
        SwitchCompat notifications = settings.findViewById(R.id.swNotification);
        SwitchCompat sound = settings.findViewById(R.id.swSound);
        assertTrue(notifications.isChecked());

        // Notifications off switches sound and vibrate off with them
        notifications.performClick();
        AppRunner.idle();
        // Each default is the opposite of the expected value, so only a stored false passes.
        assertFalse(prefs().getBoolean("isNotification", true));
        assertFalse(prefs().getBoolean("isSound", true));
        assertFalse(prefs().getBoolean("isVibrate", true));
        // Sound stays off and disabled while notifications are off.
        assertFalse(sound.isEnabled());
        notifications.performClick();
        AppRunner.idle();
        // Turning notifications back on restores sound as well.
        assertTrue(prefs().getBoolean("isNotification", false) && prefs().getBoolean("isSound", false));
        sound.performClick();
        // The sound switch alone turns only sound off.
        assertFalse(prefs().getBoolean("isSound", true));

        // The tone picker's choice is stored
        settings.findViewById(R.id.viewTone).performClick();
        // The tone row starts the system ringtone picker for a result.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // Simulates the picker returning a chosen tone, which is stored as its string form.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), prefs().getString("notificationToneUri", ""));

        // Theme: dark (1) is the default; off stores light (0), the value the splash screen applies
        SwitchCompat theme = settings.findViewById(R.id.swTheme);
        assertTrue(theme.isChecked());
        theme.performClick();
        assertEquals(0, prefs().getInt("isDarkMode", 1));
        // The sign-in view model reads the same stored value the splash applies.
        assertEquals(0, new ViewModelProvider(settings).get(SignInViewModel.class).getDarkModeSetting());
    }

    /**
     * Builds a data-only message. The empty sound field makes the receiver fall back to the stored
     * tone, and vehicle_id 1 is the demo car.
     */
    private static RemoteMessage push(String alertType, String title, String body) {
        return new RemoteMessage.Builder("app").addData("title", title).addData("body", body).addData("sound", "")
                .addData("alert_type", alertType).addData("vehicle_id", "1").addData("vehicle_no", "GJ01AB1234").build();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> shown() {
        return shadowOf(manager()).getAllNotifications();
    }

    /**
     * Looks up the channel through the notification's channel id, because on Android 8+ the
     * channel carries sound and vibration.
     */
    private static NotificationChannel channel(Notification notification) {
        return manager().getNotificationChannel(notification.getChannelId());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensAlertHistory() {
        AppRunner.signIn("demo", "demo123");
        // Creates the receiver service the way Android would, so it has a context for posting
        // notifications.
        FireBaseMessagingReceiver receiver = Robolectric.setupService(FireBaseMessagingReceiver.class);
        receiver.onMessageReceived(push("1", "Over Speed", "GJ01AB1234 above 60 km/h"));

        Notification notification = shown().get(0);
        assertEquals("Over Speed", notification.extras.getString(Notification.EXTRA_TITLE));
        // Android 8+: sound and vibration are the channel's; a message without its own sound gets the stored tone
        NotificationChannel channel = channel(notification);
        // No tone was picked in this test, so the channel uses the system default notification
        // sound, and the same URI is stored.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.getSound());
        assertEquals(channel.getSound().toString(), prefs().getString("notificationToneUri", ""));
        assertTrue(channel.shouldVibrate());
        // An open alert history hears of it
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
                i -> "com.welratec.minitrakzee.ui.notification.NotificationOverviewActivity".equals(i.getAction())));
        // The content intent opens the history screen, and building that screen from it checks
        // that it loads.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationOverviewActivity.class.getName(), open.getComponent().getClassName());
        NotificationOverviewActivity history = Robolectric.buildActivity(NotificationOverviewActivity.class, open).setup().get();
        AppRunner.waitFor(() -> history.findViewById(R.id.rvNotification).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pushMessagesFollowTheSettingsAndTheSignIn() {
        FireBaseMessagingReceiver receiver = Robolectric.setupService(FireBaseMessagingReceiver.class);
        // Nobody signed in: nothing is shown
        receiver.onMessageReceived(push("1", "Over Speed", "x"));
        // Nothing is posted before sign-in, whatever the message.
        assertTrue(shown().isEmpty());

        AppRunner.signIn("demo", "demo123");
        prefs().putBoolean("isSound", false);
        prefs().putBoolean("isVibrate", false);
        receiver.onMessageReceived(push("1", "Over Speed", "x"));
        assertEquals(1, shown().size());
        // Sound and vibrate off give a channel with no sound and no vibration.
        assertNull(channel(shown().get(0)).getSound());
        assertFalse(channel(shown().get(0)).shouldVibrate());

        // With notifications off, both later messages, the parking one included, are dropped, so
        // the count stays at 1.
        prefs().putBoolean("isNotification", false);
        receiver.onMessageReceived(push("1", "Over Speed", "x"));
        receiver.onMessageReceived(push("2", "Parking", "GJ01AB1234"));
        assertEquals(1, shown().size());
    }

    @Test
    public void parkingViolationPushRaisesTheAlarmScreen() {
        AppRunner.signIn("demo", "demo123");
        FireBaseMessagingReceiver receiver = Robolectric.setupService(FireBaseMessagingReceiver.class);
        // Title and body are ignored for type 2, because the title comes from the
        // parking_violation string.
        receiver.onMessageReceived(push("2", "ignored", "ignored"));

        Notification notification = shown().get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.parking_violation),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The sound is the app's siren raw resource, and its URI ends in that resource's numeric
        // id.
        assertTrue(channel(notification).getSound().toString().endsWith("/" + R.raw.siren));

        // A later alarm for another vehicle leaves this alarm on its own vehicle
        receiver.onMessageReceived(new RemoteMessage.Builder("app").addData("alert_type", "2")
                .addData("vehicle_id", "2").addData("vehicle_no", "GJ01CD5678").build());
        // The first notification's full-screen intent must still name the first car after the
        // second alarm.
        Intent alarm = shadowOf(notification.fullScreenIntent).getSavedIntent();
        // The circles pulse without end: frames run only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        // The alarm screen is built from that intent, as the system would launch it.
        ParkingViolationActivity screen = Robolectric.buildActivity(ParkingViolationActivity.class, alarm).setup().get();
        assertEquals("GJ01AB1234", ((TextView) screen.findViewById(R.id.tvVehicleNo)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivThirdCircle).getVisibility());

        screen.findViewById(R.id.btnTrack).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveMapActivity.class.getName(), map.getComponent().getClassName());
        // The id extra is the message's vehicle_id, 1, passed to the live map together with the
        // violation flag.
        assertEquals(1, map.getIntExtra("id", 0));
        assertTrue(map.getBooleanExtra("isFromViolation", false));
        // Tracking hands over to the live map and closes the alarm screen.
        assertTrue(screen.isFinishing());
    }
}
