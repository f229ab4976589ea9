/*
 * Tests the vehicle list, the vehicle detail screen in view, edit and add modes, the photo and
 * document pickers, and the background upload of documents. Set-up goes around the app: JSON POSTs
 * to the local backend create a new user through the OTP sign-up, and can add a vehicle for that
 * user. Then the app is signed in and walks dashboard, profile and "Vehicles". Names built from
 * nanoTime keep each test's user and registration numbers apart in the backend's shared data.
 * Checks read screens, toasts, dialogs, the backend's stored vehicle, Room's attachment_detail
 * table and the upload service's notification.
 */
package com.welratec.minitrakzee.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.data.roomdatabase.AppDatabase;
import com.welratec.minitrakzee.service.VehicleDocumentSyncService;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.vehicle.FullScreenImageActivity;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;
import com.welratec.minitrakzee.ui.vehicle.VehicleOverviewActivity;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Vehicle list, add and edit, photo and documents, and their upload in the background. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {
    /**
     * Every user made by newUser gets this password, and overview signs in with it.
     */
    private static final String PASSWORD = "secret1";

    // ---- helpers

    /** Signs in and goes dashboard -> profile -> "Vehicles", and waits for the list. */
    private static VehicleOverviewActivity overview(String user, String password) {
        Activity dashboard = AppRunner.signIn(user, password);
        // The failure message carries the screen that sign-in reached and the last toast, so a
        // refused sign-in shows its reason.
        assertTrue(AppRunner.describe(dashboard) + ShadowToast.getTextOfLatestToast(), dashboard instanceof DashboardActivity);
        dashboard.findViewById(R.id.ivShape).performClick();
        Activity profile = AppRunner.follow(dashboard);
        rowWithText(profile.findViewById(R.id.rvSettings), "Vehicles").performClick();
        VehicleOverviewActivity overview = (VehicleOverviewActivity) AppRunner.follow(profile);
        // The shimmer placeholder goes away once the list has loaded.
        AppRunner.waitFor(() -> overview.findViewById(R.id.shimmerView).getVisibility() == View.GONE);
        return overview;
    }

    /** Opens the vehicle row showing {@code registration} and waits until its details are shown. */
    private static VehicleDetailActivity open(VehicleOverviewActivity overview, String registration) {
        rowWithText(overview.findViewById(R.id.rvVehicleDetail), registration).performClick();
        VehicleDetailActivity detail = (VehicleDetailActivity) AppRunner.follow(overview);
        // The main panel becomes visible once the vehicle's details have loaded.
        AppRunner.waitFor(() -> detail.findViewById(R.id.panelMain).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static View rowWithText(RecyclerView list, String text) {
        // Lays the list out 4000 px tall so that more rows get child views; only rows that have a
        // child view are searched, so a row below that height is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns the first child that contains the text anywhere in its views.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Searches depth first and needs a TextView whose whole text equals the given text; a partial
     * match does not count.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String value(Activity a, int id) {
        View v = a.findViewById(id);
        // Reads the value from either custom field kind; a view of any other kind fails with a
        // ClassCastException.
        return v instanceof DetailScreenEditText ? ((DetailScreenEditText) v).getValueText() : ((DetailScreenTextView) v).getValue();
    }

    private static void pickModel(VehicleDetailActivity detail, String model) {
        ((DetailScreenTextView) detail.findViewById(R.id.dsTvVehicleModel)).rootView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        rowWithText(dialog.findViewById(R.id.rvData), model).performClick();
        AppRunner.idle();
    }

    private static void pickPurchaseDate(VehicleDetailActivity detail, int year, int month, int day) {
        ((DetailScreenTextView) detail.findViewById(R.id.dsTvPurchaseDate)).rootView.performClick();
        // The date picker is taken as the latest dialog, so it must be the last one shown.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, as in DatePicker, so 5 picks the sixth month.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    private static void type(Activity a, int id, String text) {
        ((DetailScreenEditText) a.findViewById(id)).getEditText().setText(text);
    }

    /** Picks an image file for a document (or the photo) through the app's picker dialogs. */
    private static void pickImage(VehicleDetailActivity detail, int openPickerId, int documentTypeId) throws Exception {
        detail.findViewById(openPickerId).performClick();
        // 0 stands for the vehicle photo, which has no document-type dialog to pass.
        if (documentTypeId != 0) {
            ShadowDialog.getLatestDialog().findViewById(documentTypeId).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.panelGallery).performClick();
        // Takes the gallery request the app started for a result, so its answer can be delivered
        // back to it.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        // A unique 40 by 30 JPEG in the app's cache stands for the image picked from the gallery.
        File image = new File(detail.getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", image);
        // The picked file's Uri goes back under the "path" extra, with RESULT_OK.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(image)));
        AppRunner.idle();
    }

    private static void confirmLatestDialog() {
        // Confirms whatever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        AppRunner.idle();
    }

    private static RecyclerView documents(Activity detail) {
        return detail.findViewById(R.id.rvVehicleDocument);
    }

    /** Calls the backend stand-in directly (test set-up and checks only). */
    private static String call(String method, String json) throws Exception {
        // Starts the backend if needed; the method name goes in the query and the JSON body is
        // sent as a POST.
        Backend.ensureStarted();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/mobileservice?method=" + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes the whole answer one token.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Signs up a user of its own through the backend (its OTP comes back in the answer); returns its id. */
    private static int newUser(String name) throws Exception {
        // The OTP is read from the sign-up answer and passed to verifyOTP, whose answer carries
        // the new user's id.
        String otp = field(call("generateSignUpOTP", "{\"user_name\":\"" + name + "\",\"password\":\"" + PASSWORD
                + "\",\"email\":\"" + name + "@example.com\"}"), "otp");
        return Integer.parseInt(field(call("verifyOTP", "{\"user_name\":\"" + name + "\",\"otp\":\"" + otp + "\"}"), "user_id"));
    }

    private static String field(String json, String name) {
        // Takes the digits after the quoted name, quoted or not: "otp":"482913" gives 482913 and
        // "user_id": 42 gives 42. A missing field fails with the whole JSON as the message.
        Matcher m = Pattern.compile("\"" + name + "\":\\s*\"?(\\d+)").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    /** Adds a vehicle with a model and purchase date for the user; returns its id. */
    private static int addVehicle(int userId, String registration) throws Exception {
        // Mode 0 adds a vehicle. The first test shows that model 1 is listed as Maruti Swift.
        return Integer.parseInt(field(call("getSaveMiniVehicle", "{\"user_id\":" + userId + ",\"mode\":0,\"registration_number\":\""
                + registration + "\",\"vehicle_model\":1,\"purchase_date\":1589500000000}"), "vehicle_id"));
    }

    private static String vehicleOnServer(int userId, int vehicleId) {
        try {
            // Mode 3 reads the vehicle back. A failed call becomes an AssertionError, so callers
            // need no throws clause.
            return call("getSaveMiniVehicle", "{\"user_id\":" + userId + ",\"mode\":3,\"vehicle_id\":" + vehicleId + "}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String unique() {
        // Keeps the last eight decimal digits of nanoTime: 123456789012 gives "TS56789012".
        return "TS" + (System.nanoTime() % 100000000L);
    }

    /** A user of its own with one vehicle, signed in, on the vehicle list. */
    private static VehicleOverviewActivity overviewWithVehicle(String registration) throws Exception {
        // User names are lower case and start with "v".
        String user = "v" + unique().toLowerCase();
        addVehicle(newUser(user), registration);
        return overview(user, PASSWORD);
    }

    // ---- jobs

    @Test
    public void listShowsNoDataThenTheVehiclesAndOpensOneOrTheAddScreen() throws Exception {
        String user = "v" + unique().toLowerCase();
        int userId = newUser(user);
        VehicleOverviewActivity empty = overview(user, PASSWORD);
        assertEquals("Vehicles", ((TextView) empty.findViewById(R.id.tvTitle)).getText().toString());
        // A new user has no vehicles, so the no-data text shows in place of the list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rvVehicleDetail).getVisibility());

        String registration = unique();
        int vehicleId = addVehicle(userId, registration);
        // The list loads when the screen is created, so a vehicle added through the backend
        // appears only on a newly built screen with the same intent.
        VehicleOverviewActivity overview = Robolectric.buildActivity(VehicleOverviewActivity.class, empty.getIntent()).setup().get();
        AppRunner.waitFor(() -> overview.findViewById(R.id.rvVehicleDetail).getVisibility() == View.VISIBLE);
        View row = rowWithText(overview.findViewById(R.id.rvVehicleDetail), registration);
        assertTrue(contains(row, "Maruti Swift"));

        row.performClick();
        // getNextStartedActivity takes this intent off the record, so the next read sees the add
        // screen's intent.
        Intent opened = shadowOf(overview).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(vehicleId, opened.getIntExtra("vehicleId", 0));

        overview.findViewById(R.id.btnAdd).performClick();
        Intent add = shadowOf(overview).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("isAddMode", false));
    }

    @Test
    public void viewAndEditAVehicleSavesModelAndPurchaseDate() throws Exception {
        String registration = unique();
        VehicleDetailActivity detail = open(overviewWithVehicle(registration), registration);
        assertEquals(registration, value(detail, R.id.dsEtRegistrationNumber));
        assertEquals("Maruti Swift", value(detail, R.id.dsTvVehicleModel));
        // The detail screen opens in view mode, without the edit toolbar.
        assertEquals(View.GONE, detail.findViewById(R.id.panelEditToolbar).getVisibility());

        detail.findViewById(R.id.btnEdit).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.panelEditToolbar).getVisibility());
        pickModel(detail, "Tata Ace");
        pickPurchaseDate(detail, 2019, 5, 15);
        type(detail, R.id.dsEtVINNumber, "VIN-" + registration);
        detail.findViewById(R.id.btnSave).performClick();
        // The save goes to the server; its toast marks the answer.
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Vehicle updated successfully", ShadowToast.getTextOfLatestToast());

        // The screen reloads what the server stored and leaves edit mode
        AppRunner.waitFor(() -> "VIN-".concat(registration).equals(value(detail, R.id.dsEtVINNumber)));
        assertEquals("Tata Ace", value(detail, R.id.dsTvVehicleModel));
        // Only the year is checked, because the shown date format is not fixed here.
        assertTrue(value(detail, R.id.dsTvPurchaseDate).contains("2019"));
        assertEquals(View.GONE, detail.findViewById(R.id.panelEditToolbar).getVisibility());
    }

    @Test
    public void addedVehicleAppearsInTheList() throws Exception {
        VehicleOverviewActivity overview = overviewWithVehicle(unique());
        overview.findViewById(R.id.btnAdd).performClick();
        VehicleDetailActivity add = (VehicleDetailActivity) AppRunner.follow(overview);
        AppRunner.waitFor(() -> add.findViewById(R.id.panelMain).getVisibility() == View.VISIBLE);
        assertEquals("Add vehicle", ((TextView) add.findViewById(R.id.tvEditTitle)).getText().toString());

        String registration = unique();
        type(add, R.id.dsEtRegistrationNumber, registration);
        pickModel(add, "Honda Activa");
        pickPurchaseDate(add, 2021, 2, 10);
        add.findViewById(R.id.btnSave).performClick();
        // A successful add closes the add screen.
        AppRunner.waitFor(add::isFinishing);
        assertEquals("Vehicle added successfully", ShadowToast.getTextOfLatestToast());

        // Coming back to the list reloads it
        VehicleOverviewActivity again = Robolectric.buildActivity(VehicleOverviewActivity.class, overview.getIntent()).setup().get();
        AppRunner.waitFor(() -> again.findViewById(R.id.rvVehicleDetail).getVisibility() == View.VISIBLE);
        assertTrue(contains(rowWithText(again.findViewById(R.id.rvVehicleDetail), registration), "Honda Activa"));
    }

    @Test
    public void photoAndDocumentsArePickedOpenedAndDeleted() throws Exception {
        String registration = unique();
        VehicleDetailActivity detail = open(overviewWithVehicle(registration), registration);
        detail.findViewById(R.id.btnEdit).performClick();

        // Vehicle photo
        pickImage(detail, R.id.panelOverlay, 0);
        // Picking sets the photo's path and shows the delete button; deleting asks first, then
        // clears the path and marks the selected document deleted.
        assertTrue(detail.imagePath.length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnDelete).getVisibility());
        detail.findViewById(R.id.btnDelete).performClick();
        confirmLatestDialog();
        assertEquals("", detail.imagePath);
        assertTrue(detail.selectedDocument.isDeleted);

        // Insurance document: a private copy named <vehicleId>_<type>_<millis>.jpg is listed
        pickImage(detail, R.id.panelUploadImage, R.id.viewInsurance);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.panelVehicleDocument).getVisibility());
        View row = rowWithText(documents(detail), "Insurance");
        String copy = detail.mVehicleDocumentAdapter.alVehicleDocument.get(0).attachmentPath;
        // The copy's name starts with the vehicle id and 4489, the type id that the insurance
        // choice gives.
        assertTrue(copy, new File(copy).getName().startsWith(detail.vehicleId + "_4489_"));
        assertTrue(new File(copy).exists());

        // A tap opens it full screen, the delete icon asks first
        row.findViewById(R.id.cvDocument).performClick();
        // A tap on the document opens the full-screen viewer with the copy's path.
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(copy, full.getStringExtra("attachmentPath"));
        row.findViewById(R.id.ivDeleteDocument).performClick();
        assertEquals("Delete document", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        confirmLatestDialog();
        // With its only document deleted, the document panel is hidden again.
        assertEquals(View.GONE, detail.findViewById(R.id.panelVehicleDocument).getVisibility());
        assertEquals(0, documents(detail).getAdapter().getItemCount());
    }

    /** Rows of the app's local document table that still wait for their upload. */
    private static int unsyncedRows() {
        // Reads Room's table directly; the cursor is closed by the try block.
        try (Cursor rows = AppDatabase.INSTANCE.getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM attachment_detail WHERE is_sync = 0")) {
            return rows.getCount();
        }
    }

    private static int count(String text, String part) {
        // Counts the occurrences of part; Pattern.quote makes its characters literal, and limit -1
        // keeps empty pieces at the ends: "xax" with "x" gives 3 pieces, so 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void savedDocumentsUploadOnceInTheBackgroundAndTheDashboardCleansUp() throws Exception {
        String user = "v" + unique().toLowerCase();
        int userId = newUser(user);
        String registration = unique();
        int vehicleId = addVehicle(userId, registration);
        VehicleDetailActivity detail = open(overview(user, PASSWORD), registration);
        detail.findViewById(R.id.btnEdit).performClick();
        pickImage(detail, R.id.panelOverlay, 0);
        pickImage(detail, R.id.panelUploadImage, R.id.viewInsurance);
        pickImage(detail, R.id.panelUploadImage, R.id.viewPUC);
        pickImage(detail, R.id.panelUploadImage, R.id.viewRegistrationCertificate);
        String copy = detail.mVehicleDocumentAdapter.alVehicleDocument.get(0).attachmentPath;
        Application app = ApplicationProvider.getApplicationContext();
        // Clears service starts from before the save, so only the save's starts are counted.
        shadowOf(app).clearStartedServices();
        detail.findViewById(R.id.btnSave).performClick();
        // the photo and the three documents are stored on Room's own thread
        AppRunner.waitFor(() -> unsyncedRows() == 4);

        // The system runs the upload service each time it is asked for: once for one save
        ServiceController<VehicleDocumentSyncService> sync = Robolectric.buildService(VehicleDocumentSyncService.class).create();
        int starts = 0;
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; starts++) {
            assertEquals(VehicleDocumentSyncService.class.getName(), start.getComponent().getClassName());
            sync.withIntent(start).startCommand(0, starts + 1);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1001 and an empty unsynced set both mark the end of the upload.
        AppRunner.waitFor(() -> shadowOf(notifications).getNotification(1001) != null && unsyncedRows() == 0);
        assertEquals("Document upload completed",
                shadowOf(shadowOf(notifications).getNotification(1001)).getContentText().toString());
        // Spaces are removed so the type-id match does not depend on how the JSON is spaced.
        String stored = vehicleOnServer(userId, vehicleId).replace(" ", "");
        // Each of the four type ids, one for the photo and one for each document, is stored
        // exactly once, so nothing was uploaded twice.
        for (int type : new int[]{4514, 4489, 4490, 4491}) {
            assertEquals(stored, 1, count(stored, "\"document_type_id\":" + type));
        }
        assertEquals(1, starts);

        // The next dashboard start has nothing to upload, and deletes the local copy of the uploaded file
        assertTrue(new File(copy).exists());
        // A new dashboard, with nothing left to upload, deletes the uploaded local copy and starts
        // no service.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        AppRunner.waitFor(() -> !new File(copy).exists());
        assertNull(shadowOf(app).getNextStartedService());
    }

    // ---- rules

    @Test
    public void saveNeedsModelAndPurchaseDateAndShowsTheServersRefusal() throws Exception {
        String taken = unique();
        VehicleOverviewActivity overview = overviewWithVehicle(taken);
        overview.findViewById(R.id.btnAdd).performClick();
        VehicleDetailActivity add = (VehicleDetailActivity) AppRunner.follow(overview);
        AppRunner.waitFor(() -> add.findViewById(R.id.panelMain).getVisibility() == View.VISIBLE);

        type(add, R.id.dsEtRegistrationNumber, taken);
        add.findViewById(R.id.btnSave).performClick();
        // The model is checked first, then the purchase date, and the screen stays open after each
        // refusal.
        assertEquals("Please select the vehicle model", ShadowToast.getTextOfLatestToast());
        pickModel(add, "Maruti Swift");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("Please select the purchase date", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Registration, VIN and engine number are not checked on the phone; the server refuses a
        // registration number that is taken
        pickPurchaseDate(add, 2020, 0, 20);
        // Clears the earlier validation toasts, so the wait below ends only on the server's
        // answer.
        ShadowToast.reset();
        add.findViewById(R.id.btnSave).performClick();
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("A vehicle with this registration number already exists", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void backInEditModeAsksBeforeDiscardingChanges() throws Exception {
        String registration = unique();
        VehicleDetailActivity detail = open(overviewWithVehicle(registration), registration);
        detail.findViewById(R.id.btnEdit).performClick();
        type(detail, R.id.dsEtRegistrationNumber, "CHANGED");

        detail.findViewById(R.id.btnCancelBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Discard changes?", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Cancel keeps the typed text and stays in edit mode.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals("CHANGED", value(detail, R.id.dsEtRegistrationNumber));

        detail.findViewById(R.id.btnCancelBack).performClick();
        // Confirming the discard brings back the stored registration and leaves edit mode, without
        // closing the screen.
        confirmLatestDialog();
        assertEquals(registration, value(detail, R.id.dsEtRegistrationNumber));
        assertEquals(View.GONE, detail.findViewById(R.id.panelEditToolbar).getVisibility());
        assertFalse(detail.isFinishing());
    }
}
