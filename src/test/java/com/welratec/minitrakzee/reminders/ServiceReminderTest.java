/*
 * Drives the reminder screens the way a user does, from sign-in through the reminder list, the add
 * and edit form, its vehicle list and the dialogs these open, with Robolectric running the app.
 * Each test starts from openReminders, which waits until the list has loaded. The helpers tap a
 * view, let the main thread idle, then find the screen now shown through current. Validation and
 * success messages are read as toasts. Each test builds its repeat interval in months from
 * System.nanoTime(), so it can find its own reminder among those already on the backend, and the
 * first test creates and deletes its reminder through Screens around the checks.
 */
package com.welratec.minitrakzee.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ReminderOverviewItem;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.ui.dashboard.VehicleListFragment;
import com.welratec.minitrakzee.ui.reminder.AddReminderFragment;
import com.welratec.minitrakzee.ui.reminder.ReminderActivity;
import com.welratec.minitrakzee.ui.reminder.ReminderOverviewFragment;
import com.welratec.minitrakzee.ui.reminder.ReminderVehicleListFragment;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** Service reminders: the list, and a reminder created, edited and deleted with its vehicles. */
@RunWith(RobolectricTestRunner.class)
public class ServiceReminderTest {

    /**
     * Runs before each test, so the night mode is already set when the first activity is built.
     */
    @Before
    public void darkModeAsTheSplashSetsIt() {
        // The splash screen sets the stored theme (dark by default); a change recreates it, and the
        // recreated splash opens the sign-in screen a second time.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }


    /** From the app's start: sign in, the dashboard's profile button, profile row 5 "Reminders". */
    private static ReminderActivity openReminders() {
        // Index 4 is zero-based, so this is the fifth profile row. The cast relies on that row
        // opening a ReminderActivity.
        ReminderActivity screen = (ReminderActivity) AppRunner.profileRow(4);
        // All four must hold: the overview is shown, its shimmer is gone, the reminder types have
        // loaded, and the dashboard's vehicles have loaded. pickType depends on the types and
        // addVehicle on the vehicles.
        AppRunner.waitFor(() -> current(screen) instanceof ReminderOverviewFragment
                && screen.findViewById(R.id.shimmerView).getVisibility() == View.GONE
                && screen.viewModel.getReminderTypesLiveData().getValue() != null
                && screen.dashboardViewModel.getVehicleList().getValue() != null);
        return screen;
    }

    /**
     * Returns the destination now shown in the reminder navigation host, which is its primary
     * child fragment.
     */
    private static Fragment current(ReminderActivity screen) {
        // Runs pending main-thread work first, so a navigation started by the last tap is applied
        // before the lookup. Without it the previous fragment could still be returned.
        AppRunner.idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.navHostReminder)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Linear search for the first item with this interval, for example 57 months. It returns -1
     * when none matches, and with duplicate intervals the earliest row wins.
     */
    private static int indexOf(List<ReminderOverviewItem> items, int months) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getRepeatEveryMonth() == months) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The cast assumes the overview is the current fragment. On any other screen it throws
     * ClassCastException.
     */
    private static List<ReminderOverviewItem> listed(ReminderActivity screen) {
        return ((ReminderOverviewFragment) current(screen)).adapter.getItems();
    }

    /** Taps the form's type row and picks {@code name} in the dialog. */
    private static void pickType(ReminderActivity screen, String name) {
        // Opens the picker dialog that lists the reminder types.
        tapRow(screen, R.id.dsTvReminderType);
        Dialog dialog = AppRunner.latestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvData);
        // The list must be laid out before its child views exist, and only the rows that are laid
        // out are searched.
        AppRunner.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // There is no break, so every row with this name is clicked. When no row matches,
            // nothing happens and no error is raised.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        AppRunner.idle();
    }

    /** On the reminder's vehicle list: Add vehicle, pick {@code vehicleNo} on the dashboard's list. */
    private static void addVehicle(ReminderActivity screen, String vehicleNo) {
        // Add vehicle navigates to the dashboard's VehicleListFragment, which the next line casts
        // to.
        tap(screen, R.id.btnAddVehicle);
        VehicleListFragment vehicles = (VehicleListFragment) current(screen);
        // The position in the displayed list is used as the adapter position for the click, so the
        // two must stay in the same order.
        List<VehicleBean> rows = vehicles.vehicleAdapter.getDisplayedVehicles();
        for (int i = 0; i < rows.size(); i++) {
            // When no vehicle has this name, nothing is clicked and the helper returns without
            // failing.
            if (rows.get(i).getName().equals(vehicleNo)) {
                AppRunner.click(screen.findViewById(R.id.rvVehicleList), i);
                break;
            }
        }
        AppRunner.idle();
    }

    private static void tap(ReminderActivity screen, int id) {
        screen.findViewById(id).performClick();
        AppRunner.idle();
    }

    /**
     * The clickable part of a DetailScreenTextView is its rootView, not the widget itself.
     */
    private static void tapRow(ReminderActivity screen, int id) {
        ((DetailScreenTextView) screen.findViewById(id)).rootView.performClick();
        AppRunner.idle();
    }

    /**
     * Text of the most recent toast shown during this test.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void remindersAreListedAndOpenTheForm() {
        // For example, if the remainder is 7 this gives 57 months.
        int months = 50 + (int) (System.nanoTime() % 40);
        // Reminder type 1 on vehicle 3, last done one day ago. The assertions below expect type 1
        // to be shown as "Oil Change".
        int reminderId = Screens.addReminder(1, months, 3, 1);
        // The finally block deletes the reminder from the backend even when an assertion fails.
        try {
            ReminderActivity screen = openReminders();
            int row = indexOf(listed(screen), months);
            assertTrue(row >= 0);
            ReminderOverviewItem item = listed(screen).get(row);
            assertEquals("Oil Change", item.getReminderType());
            // The view holder is taken at the same index as the item, which assumes the adapter
            // shows its items in list order.
            TextView calendar = AppRunner.row(screen.findViewById(R.id.rvReminder), row).itemView.findViewById(R.id.tvCalendar);
            assertTrue(calendar.getText().toString().contains(String.valueOf(months)));

            // A row opens the form on that reminder
            AppRunner.click(screen.findViewById(R.id.rvReminder), row);
            assertTrue(current(screen) instanceof AddReminderFragment);
            assertEquals(screen.getString(R.string.edit_reminder), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("Oil Change", ((DetailScreenTextView) screen.findViewById(R.id.dsTvReminderType)).getValue());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btnDelete).getVisibility());

            // Back asks before it discards; Yes returns to the list, where Add opens an empty form
            screen.onBackPressed();
            // btnOk in the confirmation dialog discards the form.
            AppRunner.latestDialog().findViewById(R.id.btnOk).performClick();
            // The list loads again after returning, so the test waits for the shimmer to hide
            // before tapping Add.
            AppRunner.waitFor(() -> current(screen) instanceof ReminderOverviewFragment
                    && screen.findViewById(R.id.shimmerView).getVisibility() == View.GONE);
            tap(screen, R.id.btnAdd);
            assertTrue(current(screen) instanceof AddReminderFragment);
            assertEquals(screen.getString(R.string.add_reminder), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
            // A new form starts with an empty type and hides Delete.
            assertEquals("", ((DetailScreenTextView) screen.findViewById(R.id.dsTvReminderType)).getValue());
            assertEquals(View.GONE, screen.findViewById(R.id.btnDelete).getVisibility());
        } finally {
            Screens.deleteReminder(reminderId);
        }
    }

    @Test
    public void reminderIsCreatedWithItsVehiclesEditedAndDeleted() {
        ReminderActivity screen = openReminders();
        // Same idea as in the first test, with a base of 10, for example 10 + 23 = 33 months.
        int months = 10 + (int) (System.nanoTime() % 40);

        tap(screen, R.id.btnAdd);
        pickType(screen, "Tyre Rotation");
        assertEquals("Tyre Rotation", ((DetailScreenTextView) screen.findViewById(R.id.dsTvReminderType)).getValue());
        ((DetailScreenEditText) screen.findViewById(R.id.dsEtRepeatMonth)).setValueText(String.valueOf(months));

        // Its vehicles: two added, each with a last-reminder date and distance, then one removed
        tapRow(screen, R.id.dsTvVehicle);
        // Tapping the form's vehicle row opens the list of the reminder's own vehicles.
        assertTrue(current(screen) instanceof ReminderVehicleListFragment);
        for (String vehicleNo : new String[]{"GJ01CD5678", "GJ27TT4321"}) {
            addVehicle(screen, vehicleNo);
            // Each vehicle picked opens a dialog for its last-reminder date and distance. Saving
            // it adds the vehicle with a distance of 120.
            Dialog last = AppRunner.latestDialog();
            ((EditText) last.findViewById(R.id.etLastReminderDistanceValue)).setText("120");
            last.findViewById(R.id.btnSave).performClick();
            AppRunner.idle();
        }
        ReminderVehicleListFragment vehicles = (ReminderVehicleListFragment) current(screen);
        // Both vehicles are in the list.
        assertEquals(2, vehicles.mAdapter.getItemCount());
        // A row edits its own vehicle, not the one picked last
        AppRunner.click(screen.findViewById(R.id.rvReminderVehicleList), 0);
        // The dialog opened from row 0 is set to 300.
        Dialog edit = AppRunner.latestDialog();
        ((EditText) edit.findViewById(R.id.etLastReminderDistanceValue)).setText("300");
        edit.findViewById(R.id.btnSave).performClick();
        AppRunner.idle();
        // Row 0 holds 300 and row 1 still holds 120, which shows the dialog was bound to the row
        // that was tapped.
        assertEquals(300, vehicles.mAdapter.getItems().get(0).getDistanceCoverAfterLastReminder());
        assertEquals(120, vehicles.mAdapter.getItems().get(1).getDistanceCoverAfterLastReminder());
        // On this list, Delete turns on edit mode, shown by the edit toolbar, and does not delete
        // the reminder.
        tap(screen, R.id.btnDelete);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.panelEditToolbar).getVisibility());
        // Removes the second vehicle, GJ27TT4321. It is gone only after btnOk confirms.
        AppRunner.row(screen.findViewById(R.id.rvReminderVehicleList), 1).itemView.findViewById(R.id.ivDelete).performClick();
        AppRunner.latestDialog().findViewById(R.id.btnOk).performClick();
        AppRunner.idle();
        assertEquals(1, vehicles.mAdapter.getItemCount());
        assertEquals("GJ01CD5678", vehicles.mAdapter.getItems().get(0).getVehicleNo());
        // Cancel leaves edit mode, then Back returns to the form.
        tap(screen, R.id.btnCancelBack);
        tap(screen, R.id.btnBack);

        // Back on the form, saved: the list shows it
        assertTrue(current(screen) instanceof AddReminderFragment);
        // The interval typed before visiting the vehicle list is still in the form.
        assertEquals(String.valueOf(months), ((DetailScreenEditText) screen.findViewById(R.id.dsEtRepeatMonth)).getValueText());
        tap(screen, R.id.btnSave);
        // Waits for all three: the "added" toast, the return to the list, and the new interval
        // listed.
        AppRunner.waitFor(() -> screen.getString(R.string.reminder_added_successfully).equals(toast())
                && current(screen) instanceof ReminderOverviewFragment && indexOf(listed(screen), months) >= 0);
        ReminderOverviewItem saved = listed(screen).get(indexOf(listed(screen), months));
        // Saved with the one remaining vehicle and its edited distance of 300.
        assertEquals(1, saved.getTotalVehicle());
        assertEquals(300, saved.getAllocatedVehicles().get(0).getDistanceCoverAfterLastReminder());

        // Edited: every 2 months more
        AppRunner.click(screen.findViewById(R.id.rvReminder), indexOf(listed(screen), months));
        ((DetailScreenEditText) screen.findViewById(R.id.dsEtRepeatMonth)).setValueText(String.valueOf(months + 2));
        // Saving an existing reminder shows the "updated" toast instead.
        tap(screen, R.id.btnSave);
        AppRunner.waitFor(() -> screen.getString(R.string.reminder_updated_successfully).equals(toast())
                && current(screen) instanceof ReminderOverviewFragment && indexOf(listed(screen), months + 2) >= 0);

        // Deleted after its confirmation
        AppRunner.click(screen.findViewById(R.id.rvReminder), indexOf(listed(screen), months + 2));
        // On an existing reminder's form, Delete asks for confirmation. The test waits until the
        // interval is no longer listed.
        tap(screen, R.id.btnDelete);
        AppRunner.latestDialog().findViewById(R.id.btnOk).performClick();
        AppRunner.waitFor(() -> screen.getString(R.string.reminder_deleted_successfully).equals(toast())
                && current(screen) instanceof ReminderOverviewFragment && indexOf(listed(screen), months + 2) < 0);
    }

    @Test
    public void vehicleChecksAlreadyAddedDateAndDistance() {
        // Checks the vehicle dialog: the empty-date and empty-distance checks, the date picker,
        // and a duplicate vehicle being refused.
        ReminderActivity screen = openReminders();
        tap(screen, R.id.btnAdd);
        tapRow(screen, R.id.dsTvVehicle);
        addVehicle(screen, "GJ01CD5678");
        Dialog last = AppRunner.latestDialog();
        EditText date = last.findViewById(R.id.etLastReminderDateValue);
        EditText distance = last.findViewById(R.id.etLastReminderDistanceValue);
        // A newly picked vehicle's distance starts at "0".
        assertEquals("0", distance.getText().toString());

        date.setText("");
        last.findViewById(R.id.btnSave).performClick();
        // An empty date blocks Save and shows a toast.
        assertEquals(screen.getString(R.string.last_reminder_date_validation_message), toast());
        date.performClick();
        AppRunner.idle();
        // Tapping the date opens a date picker dialog, and android.R.id.button1 is its positive
        // button, so a date gets filled in.
        AppRunner.latestDialog().findViewById(android.R.id.button1).performClick();
        AppRunner.idle();
        assertTrue(date.getText().length() > 0);
        distance.setText("");
        last.findViewById(R.id.btnSave).performClick();
        // An empty distance is checked after the date.
        assertEquals(screen.getString(R.string.distance_covered_after_last_reminder_message), toast());
        distance.setText("5");
        last.findViewById(R.id.btnSave).performClick();
        AppRunner.idle();
        // With both fields valid, Save closes the dialog.
        assertFalse(last.isShowing());

        addVehicle(screen, "GJ01CD5678");
        // Picking a vehicle already on the reminder shows a toast and adds no second row.
        assertEquals(screen.getString(R.string.vehicle_already_added), toast());
        assertEquals(1, ((ReminderVehicleListFragment) current(screen)).mAdapter.getItemCount());
    }

    @Test
    public void formNeedsTypeIntervalAndVehicle() {
        // Save checks the type first, then the repeat interval, then the vehicles, one toast at a
        // time.
        ReminderActivity screen = openReminders();
        tap(screen, R.id.btnAdd);
        tap(screen, R.id.btnSave);
        assertEquals(screen.getString(R.string.reminder_type_validation_message), toast());
        pickType(screen, "Oil Change");
        tap(screen, R.id.btnSave);
        // With a type picked but neither months nor distance set, the interval check fails.
        assertEquals(screen.getString(R.string.error_repeat_every), toast());
        ((DetailScreenEditText) screen.findViewById(R.id.dsEtRepeatDistance)).setValueText("5000");
        // A repeat distance alone passes the interval check, so the vehicle check comes next.
        tap(screen, R.id.btnSave);
        assertEquals(screen.getString(R.string.add_reminder_vehicle_validation_validation_message), toast());
        // Failed checks keep the form open.
        assertTrue(current(screen) instanceof AddReminderFragment);
    }
}
