/*
 * Drives the alert-rule list and its add/edit form in Robolectric against the test backend,
 * checking navigation, saving, validation toasts and the server's conflict message. Small helpers
 * open the list, find a row by alert name and wait for the form to finish loading, and every test
 * builds on them. Tests that create rules on the backend give them names with System.nanoTime() so
 * reruns never collide, and remove them with an addMiniAlert call in mode 2 at the end. The list,
 * the form and the dialogs are reached through the package's Ui helper and AppRunner.
 */
package com.welratec.minitrakzee.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.AddAlertOverViewBean;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.adapter.AlertOverviewAdapter;
import app.prefs.SharedPreferenceStore;
import app.ui.filter.MultiSelectDialog;

/** Alert rules: the list (profile row 2), and creating, editing and deleting a rule. */
@RunWith(RobolectricTestRunner.class)
public class AlertRulesTest {

    @Before
    public void freshPreferences() {
        // Dropping the static preference store before each test makes the app build a new one, so
        // values written in an earlier test are not reused.
        SharedPreferenceStore.INSTANCE = null;
    }

    private static Activity openList() {
        // Index 1 is the second profile row, which the profile test maps to
        // AddAlertOverviewActivity.
        return Ui.openList(1);
    }

    private static List<AddAlertOverViewBean> rows(Activity list) {
        // Reads the adapter's item list rather than the laid-out child views, so rows scrolled out
        // of sight are still found.
        return ((AlertOverviewAdapter) ((RecyclerView) list.findViewById(R.id.rvData)).getAdapter()).getItems();
    }

    private static int rowOf(Activity list, String name) {
        // Gives the position of the first row whose alert name matches exactly, or -1, which the
        // tests use both to check that a rule is present and that it is absent.
        return Ui.rowOf(rows(list), AddAlertOverViewBean::getAlertName, name);
    }

    /** Waits until the form, its alert types and (for an existing rule) its values are shown. */
    private static AddAlertActivity form(Activity screen) {
        AddAlertActivity form = (AddAlertActivity) screen;
        // All three conditions have to hold because the form, its alert types and the vehicle
        // field fill in at different times; reading a field earlier could return an empty value.
        AppRunner.waitFor(() -> form.findViewById(R.id.nsvAddAlert).getVisibility() == View.VISIBLE
                && !form.mAlertTypeDialog.adapter.getItems().isEmpty() && !Ui.value(form, R.id.dsTvVehicle).isEmpty());
        return form;
    }

    private static AddAlertActivity openNew() {
        Activity list = openList();
        list.findViewById(R.id.btnAdd).performClick();
        // follow hands back the screen that the add button started, and form then waits until that
        // screen is filled in.
        return form(AppRunner.follow(list));
    }

    private static void pickType(AddAlertActivity form, String typeId) {
        Ui.open(form, R.id.dsTvAlertType);
        // Types are picked by their item id (for example 146 for Non Stop Driving, as the edit
        // check below shows), not by the label.
        Ui.pick(form.mAlertTypeDialog, form.mAlertTypeDialog.adapter, typeId);
    }

    /** Unchecks every row of a multi-select dialog (through its "All" row) and confirms. */
    private static void uncheckAll(MultiSelectDialog dialog) {
        // Row id "0" toggles every row at once, so a dialog that starts fully checked ends fully
        // unchecked.
        Ui.pick(dialog, dialog.adapter, "0");
        // Only tvDone applies the selection to the form, and idling then lets the field update.
        dialog.findViewById(R.id.tvDone).performClick();
        AppRunner.idle();
    }

    @Test
    public void listOpensARuleForEditingAndReloadsAfterAChange() {
        Activity list = openList();
        int seeded = rowOf(list, "Over speed 60");
        assertTrue(seeded >= 0);

        AppRunner.click(list.findViewById(R.id.rvData), seeded);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAlertActivity.class.getName(), edit.getComponent().getClassName());
        // Rows carry the alert id as a string while the edit intent carries it as the int extra
        // "id", so it is parsed before the two are compared.
        assertEquals(Integer.parseInt(rows(list).get(seeded).getAlertId()), edit.getIntExtra("id", 0));

        // A rule saved elsewhere shows once the editor returns RESULT_OK.
        String name = "Reload " + System.nanoTime();
        // Mode 0 with alert_id 0 adds a rule directly on the backend, bypassing the form, so the
        // list can only learn of it by reloading.
        Backend.call("addMiniAlert", "{\"mode\":0,\"alert_id\":0,\"alert_type_id\":35,\"vehicle_id\":\"2\","
                + "\"alert_name\":\"" + name + "\",\"limit_value\":\"50\"}");
        // Until a result comes back the list still shows its old data.
        assertEquals(-1, rowOf(list, name));
        // RESULT_OK from the editor is what makes the list reload; the wait below then sees the
        // new row.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> rowOf(list, name) >= 0);
        Backend.call("addMiniAlert", "{\"mode\":2,\"alert_id\":" + rows(list).get(rowOf(list, name)).getAlertId() + "}");
    }

    @Test
    public void createEditAndDeleteARule() {
        String name = "Non stop " + System.nanoTime();
        Activity list = openList();
        list.findViewById(R.id.btnAdd).performClick();
        // peek leaves the intent in the queue, so follow can still start it, and the same intent
        // is needed later to deliver the form's result.
        Intent add = shadowOf(list).peekNextStartedActivity();
        AddAlertActivity form = form(AppRunner.follow(list));
        assertEquals(View.GONE, form.findViewById(R.id.ivDelete).getVisibility());
        // Back from another app, the name field still takes a tap
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(form);
        // A pause and resume in a row stand for a return from another app; the check after them is
        // that the name field can still take focus from a tap.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(form);
        // The focus check must come after the resume.
        assertTrue(((DetailScreenEditText) form.findViewById(R.id.dsEtAlertName)).getEditText().isFocusableInTouchMode());
        pickType(form, "146");
        Ui.type(form, R.id.dsEtAlertName, name);
        Ui.type(form, R.id.dsEtNonStopDriveDuration, "45");
        // clickForToast waits for the server's answer, so this message confirms that the backend
        // accepted the rule.
        assertEquals("Alert added successfully", Ui.clickForToast(form, R.id.ivSave));
        // A successful save finishes the form.
        assertTrue(form.isFinishing());
        // The list gets whatever result code the form set, as it would on a device.
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), null);
        AppRunner.waitFor(() -> rowOf(list, name) >= 0);
        String alertId = rows(list).get(rowOf(list, name)).getAlertId();

        // Edit: the saved rule comes back in its fields.
        AppRunner.click(list.findViewById(R.id.rvData), rowOf(list, name));
        Intent edit = shadowOf(list).peekNextStartedActivity();
        AddAlertActivity editor = form(AppRunner.follow(list));
        // Stored values reach the fields after the form has shown, so the duration is waited for
        // before any field is read.
        AppRunner.waitFor(() -> Ui.value(editor, R.id.dsEtNonStopDriveDuration).equals("45"));
        assertEquals(name, Ui.value(editor, R.id.dsEtAlertName));
        assertEquals("Non Stop Driving", Ui.value(editor, R.id.dsTvAlertType));
        // The delete icon is hidden on a new rule and shown only when an existing one is opened.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ivDelete).getVisibility());
        Ui.type(editor, R.id.dsEtNonStopDriveDuration, "60");
        assertEquals("Alert updated successfully", Ui.clickForToast(editor, R.id.ivSave));
        // Reading the rule back through editMiniAlert confirms that the backend holds the new
        // limit of 60, not only the form.
        assertEquals("60", Backend.call("editMiniAlert", "{\"alert_id\":" + alertId + "}")
                .getAsJsonObject("data").get("limit_value").getAsString());

        // Delete asks first.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        // The add button showing again marks the end of the reload after the editor returned.
        AppRunner.waitFor(() -> list.findViewById(R.id.btnAdd).getVisibility() == View.VISIBLE);
        AppRunner.click(list.findViewById(R.id.rvData), rowOf(list, name));
        AddAlertActivity deleting = form(AppRunner.follow(list));
        deleting.findViewById(R.id.ivDelete).performClick();
        // Deleting first shows a confirmation dialog; Ui.confirm presses its OK button and returns
        // the toast that follows.
        assertEquals("Delete alert", ((TextView) AppRunner.latestDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Alert deleted successfully", Ui.confirm());
        assertTrue(deleting.isFinishing());
    }

    @Test
    public void nightDrivingTimesTypedAsDigitsAreStoredAsHoursMinutesSeconds() {
        String name = "Night " + System.nanoTime();
        AddAlertActivity form = openNew();
        pickType(form, "7");
        Ui.type(form, R.id.dsEtAlertName, name);
        // Digits typed one at a time pass through the field's mask, so "220000" is shown and sent
        // as "22:00:00", and "050000" as "05:00:00", which the backend then returns as min_limit
        // and max_limit.
        Ui.type(form, R.id.dsEtStartValueNightDriving, "220000");
        Ui.type(form, R.id.dsEtEndValueNightDriving, "050000");
        assertEquals("Alert added successfully", Ui.clickForToast(form, R.id.ivSave));

        // Read back from the backend: the rule of that name and its two times
        String alertId = null;
        // The overview has no lookup by name, so all its rows are scanned; the nanoTime suffix
        // makes only one of them match.
        for (JsonElement row : Backend.call("getMiniAddAlertOverview", "{}").getAsJsonArray("data")) {
            if (row.getAsJsonObject().get("alert_name").getAsString().equals(name)) {
                alertId = row.getAsJsonObject().get("alert_id").getAsString();
            }
        }
        JsonObject rule = Backend.call("editMiniAlert", "{\"alert_id\":" + alertId + "}").getAsJsonObject("data");
        assertEquals("22:00:00", rule.get("min_limit").getAsString());
        assertEquals("05:00:00", rule.get("max_limit").getAsString());
        // Removes the rule again through the backend, since this test never goes back to the list.
        Backend.call("addMiniAlert", "{\"mode\":2,\"alert_id\":" + alertId + "}");
    }

    @Test
    public void aRuleOfATypeTheVehicleAlreadyHasShowsTheServersMessage() {
        String name = "Existing " + System.nanoTime();
        // Sets up a type-146 rule on vehicle 1 so the form's save of the same type for the same
        // vehicle runs into it.
        String existing = Backend.call("addMiniAlert", "{\"mode\":0,\"alert_id\":0,\"alert_type_id\":146,\"vehicle_id\":\"1\","
                + "\"alert_name\":\"" + name + "\",\"limit_value\":\"40\"}").getAsJsonObject("data").get("alert_id").getAsString();
        try {
            AddAlertActivity form = openNew();
            pickType(form, "146");
            Ui.type(form, R.id.dsEtAlertName, "Second " + name);
            Ui.type(form, R.id.dsEtNonStopDriveDuration, "50");
            form.findViewById(R.id.ivSave).performClick();
            // The server's refusal arrives as an AlertDialog, not as a toast, so the test waits
            // for a dialog of that class.
            AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
            // The message has to name the existing rule and include GJ01AB1234, and the form stays
            // open.
            assertTrue(message, message.contains(name) && message.contains("GJ01AB1234"));
            assertTrue(!form.isFinishing());
        } finally {
            // The seeded rule is removed in finally, so a failed assertion does not leave it
            // behind for later runs.
            Backend.call("addMiniAlert", "{\"mode\":2,\"alert_id\":" + existing + "}");
        }
    }

    private static String saveToast(AddAlertActivity form) {
        // The toast is reset first, so the text read afterwards can only come from this click; a
        // null result means no toast appeared.
        org.robolectric.shadows.ShadowToast.reset();
        // Unlike clickForToast, this only idles and does not wait for a server answer, which suits
        // checks the form makes before anything is sent.
        form.findViewById(R.id.ivSave).performClick();
        return Ui.toast();
    }

    @Test
    public void saveChecksTheFieldsOfEachAlertType() {
        AddAlertActivity form = openNew();
        // Over speed (the first type): a name, the value, then the seconds.
        assertEquals("Please enter the alert name", saveToast(form));
        Ui.type(form, R.id.dsEtAlertName, "Checks");
        assertEquals("Please enter a value", saveToast(form));
        Ui.type(form, R.id.dsEtValueOverSpeed, "80");
        assertEquals("Please enter the duration in minutes", saveToast(form));

        pickType(form, "7");
        assertEquals("Please enter a value", saveToast(form));
        Ui.type(form, R.id.dsEtStartValueNightDriving, "220000");
        Ui.type(form, R.id.dsEtEndValueNightDriving, "250000");
        // The mask does not stop an hour of 25, so "250000" shows as "25:00:00" and is only turned
        // down on save.
        assertEquals("25:00:00", Ui.value(form, R.id.dsEtEndValueNightDriving));
        assertEquals("Please enter the time as HH:MM:SS", saveToast(form));

        pickType(form, "35");
        assertEquals("Please enter the speed limit", saveToast(form));

        pickType(form, "82");
        assertEquals("Please enter the schedule time", saveToast(form));
        // "2400" is masked to a time the save check rejects as not HH:MM.
        Ui.type(form, R.id.dsEtRepeatEvery, "2400");
        assertEquals("Please enter the time as HH:MM", saveToast(form));
        Ui.open(form, R.id.dsTvScheduleType);
        // Switching the schedule type to multiple adds a start-time check that comes before the
        // repeat time.
        Ui.pick(form.mSingleMultipleDialog, form.mSingleMultipleDialog.adapter, "multiple");
        assertEquals("Please select the schedule start time", saveToast(form));

        pickType(form, "146");
        assertEquals("Please enter the duration in minutes", saveToast(form));
        Ui.type(form, R.id.dsEtNonStopDriveDuration, "29");
        // 29 minutes is under the non-stop minimum, so the message comes from the string resource
        // rather than a literal.
        assertEquals(form.getString(R.string.add_alert_non_stop_minimum_minutes), saveToast(form));

        pickType(form, "161");
        // The geofence areas of type 161 arrive later, so the field is waited for before its
        // dialog is opened.
        AppRunner.waitFor(() -> !Ui.value(form, R.id.dsTvGeoFenceArea).isEmpty());
        Ui.open(form, R.id.dsTvGeoFenceArea);
        uncheckAll(form.mGeoFenceDialog);
        assertEquals("Please select a geofence area", saveToast(form));

        Ui.open(form, R.id.dsTvVehicle);
        uncheckAll(form.mVehicleDialog);
        // With every vehicle unchecked the field is empty, and that empty field is what the save
        // check below reports.
        assertEquals("", Ui.value(form, R.id.dsTvVehicle));
        assertEquals("Please select a vehicle", saveToast(form));
    }
}
