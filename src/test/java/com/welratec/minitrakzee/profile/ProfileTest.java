/*
 * Covers the profile screens in Robolectric: the overview and its settings rows, editing and
 * saving details, changing the password, picking and removing a photo, the image picker's cancel
 * path, and log-out. Tests that save create a fresh backend user through raw HTTP calls to the
 * server's mobileservice endpoint, so the shared demo account stays unchanged; tests that only
 * read or validate use demo. Each flow signs in, opens the profile from the dashboard and, for
 * editing, waits until every drop-down list has loaded before switching to edit mode. Results are
 * checked on screen, in the app's preferences file and by signing in again.
 */
package com.welratec.minitrakzee.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addaddress.AddAddressOverviewActivity;
import com.welratec.minitrakzee.ui.addalert.AddAlertOverviewActivity;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceOverviewActivity;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.notification.NotificationSettingActivity;
import com.welratec.minitrakzee.ui.payment2.PaymentActivity;
import com.welratec.minitrakzee.ui.profile.ProfileActivity;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;
import com.welratec.minitrakzee.ui.reminder.ReminderActivity;
import com.welratec.minitrakzee.ui.userauthentication.SplashScreenActivity;
import com.welratec.minitrakzee.ui.vehicle.FullScreenImageActivity;
import com.welratec.minitrakzee.ui.vehicle.VehicleOverviewActivity;
import com.welratec.minitrakzee.widget.ImagePickerActivity;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Profile overview, profile details and editing, password, photo, log-out and the image picker. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    // Rows of the profile detail list, in the order the backend sends them (detail id - 1)
    private static final int NAME = 0, USER_NAME = 1, PASSWORD = 2, MOBILE = 3, COUNTRY = 4, STATE = 5, TIME_ZONE = 8;

    /**
     * FileProvider keeps the folders of its first use in a static field, and Robolectric keeps
     * static fields from one test to the next while each test gets folders of its own.
     */
    @Before
    public void forgetFileProviderFolders() throws Exception {

        // The cache field is private, so reflection is needed to reach it and clear it.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static String text(View v, int id) {
        // Reads the text of a TextView found under any view, a row or a whole window.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        // The app keeps its user data in this preferences file, so saves and log-outs are checked
        // by reading it here.
        return ApplicationProvider.getApplicationContext().getSharedPreferences("spMiniTrakzee01", Context.MODE_PRIVATE);
    }

    /**
     * Posts a JSON body straight to the backend, bypassing the app, and parses the JSON reply.
     */
    private static JSONObject call(String method, JSONObject body) throws Exception {
        String base = ApplicationProvider.getApplicationContext().getString(R.string.server_url);
        // The address is the app's server_url resource followed by mobileservice and the method
        // name as a query parameter.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "mobileservice?method=" + method).openConnection();
        // Enabling output makes the connection send the body, so the request goes out as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // With the delimiter \A (start of input) a single next() returns the whole reply.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** A user of its own (signed up and verified on the backend), so saves touch no one else's data. */
    private static String newUser() throws Exception {
        // call does not start the backend itself, so it is started here first.
        Backend.ensureStarted();
        // A base-36 nanoTime gives a short name that is new on each run.
        String name = "pf" + Long.toString(System.nanoTime(), 36);
        // floorMod stays non-negative even for a negative nanoTime, so the number is a 10-digit
        // value from 7000000000 to 7999999997; a remainder of 123456789, for example, gives
        // 7123456789.
        String mobile = String.valueOf(7_000_000_000L + Math.floorMod(System.nanoTime(), 999_999_999L));
        // The sign-up reply holds the OTP under data, and it is passed straight to verifyOTP to
        // activate the user.
        JSONObject otp = call("generateSignUpOTP", new JSONObject().put("user_name", name).put("password", "pass123")
                .put("email", name + "@example.com").put("mobile_number", mobile));
        call("verifyOTP", new JSONObject().put("user_name", name).put("otp", otp.getJSONObject("data").get("otp")));
        return name;
    }

    /** Signs in and opens the profile from the dashboard, once its data has arrived. */
    private static ProfileActivity openProfile(String user, String password) {
        Activity dashboard = AppRunner.signIn(user, password);
        dashboard.findViewById(R.id.ivShape).performClick();
        ProfileActivity profile = (ProfileActivity) AppRunner.follow(dashboard);
        // profileData being set means the profile's data has arrived from the server.
        AppRunner.waitFor(() -> profile.profileData != null);
        return profile;
    }

    /** From the profile name to the detail screen, in edit mode once every list has loaded. */
    private static ProfileDetailActivity editDetails(ProfileActivity profile) {
        profile.findViewById(R.id.panelProfileName).performClick();
        ProfileDetailActivity detail = (ProfileDetailActivity) AppRunner.follow(profile);
        // Every list (pending, option and choice items) has to have loaded, or a drop-down opened
        // later would have nothing in it.
        AppRunner.waitFor(() -> detail.findViewById(R.id.btnEdit).isShown() && !detail.pendingItems.isEmpty()
                && !detail.optionItems.isEmpty() && !detail.choiceItems.isEmpty());
        detail.findViewById(R.id.btnEdit).performClick();
        AppRunner.idle();
        return detail;
    }

    private static View row(Activity detail, int index) {
        // getChildAt counts laid-out views, so an index matches a detail row only while the list
        // is scrolled to its top.
        return ((RecyclerView) detail.findViewById(R.id.rvProfileSettings)).getChildAt(index);
    }

    /** Opens a drop-down row and picks the entry with that name. */
    private static void choose(ProfileDetailActivity detail, int index, String name) {
        row(detail, index).performClick();
        AppRunner.idle();
        // The entries of the opened drop-down are looked up by their shown name, not by id.
        RecyclerView items = detail.dropDownDialog.findViewById(R.id.rvData);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text(items.getChildAt(i), R.id.tvName).equals(name)) {
                items.getChildAt(i).performClick();
                AppRunner.idle();
                return;
            }
        }
        // Fails loudly if no entry has that name rather than leaving the row unchanged.
        throw new AssertionError(name + " is not offered");
    }

    private static void saveAndWait(ProfileDetailActivity detail) {
        ShadowToast.reset();
        detail.findViewById(R.id.btnSave).performClick();
        // Waits for any toast, then requires it to be the success message.
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(detail.getString(R.string.profile_updated_successfully), ShadowToast.getTextOfLatestToast());
        // The view model's loaded flag dropping after the save is taken as the sign that the
        // details are being reloaded from the backend.
        AppRunner.waitFor(() -> !detail.mProfileViewModel.isDataLoaded());
    }

    private static String toastAfterClick(View button) {
        ShadowToast.reset();
        button.performClick();
        // Only idles, so it suits checks made before anything is sent; it returns null when no
        // toast appears.
        AppRunner.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void overviewShowsTheUserAndOpensEverySettingsScreen() {
        ProfileActivity profile = openProfile("demo", "demo123");
        // The vehicle count arrives separately from the profile data.
        AppRunner.waitFor(() -> profile.adapter.vehicleCount > 0);
        assertEquals("Demo User", text(profile.getWindow().getDecorView(), R.id.tvUserName));
        RecyclerView rows = profile.findViewById(R.id.rvSettings);
        // All seven settings rows must be laid out for the click loop below.
        assertEquals(7, rows.getChildCount());
        assertEquals("3", text(rows.getChildAt(0), R.id.tvVehicleCount));
        Class<?>[] screens = {VehicleOverviewActivity.class, AddAlertOverviewActivity.class, AddAddressOverviewActivity.class,
                AddGeoFenceOverviewActivity.class, ReminderActivity.class, NotificationSettingActivity.class, PaymentActivity.class};
        // getNextStartedActivity removes each intent as it is read, so each check sees only the
        // intent started by that row's click.
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            Intent next = shadowOf(profile).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void detailsAreEditedAndSaved() throws Exception {
        String user = newUser();
        ProfileDetailActivity detail = editDetails(openProfile(user, "pass123"));
        // The lists come from the backend: countries, the states of India, languages, time zones
        assertEquals(3, detail.optionItems.size());
        assertEquals(4, detail.extraItems.size());
        assertEquals("Gujarat", text(row(detail, STATE), R.id.tvValue));

        ((TextView) row(detail, NAME).findViewById(R.id.edtValue)).setText("Profile Tester");
        choose(detail, COUNTRY, "United Kingdom");
        // Picking another country reloads the option list, here to two states, and a state can
        // only be chosen after that.
        AppRunner.waitFor(() -> detail.optionItems.size() == 2);
        choose(detail, STATE, "Scotland");
        choose(detail, TIME_ZONE, "Europe/London");
        saveAndWait(detail);

        // Reloaded from the backend, and kept in the preferences
        assertEquals("Profile Tester", text(row(detail, NAME), R.id.edtValue));
        assertEquals("Scotland", text(row(detail, STATE), R.id.tvValue));
        assertEquals("Europe/London", text(row(detail, TIME_ZONE), R.id.tvValue));
        // The saved values are also written into the preferences under name, timeZone and
        // userCountry.
        assertEquals("Profile Tester", prefs().getString("name", ""));
        assertEquals("Europe/London", prefs().getString("timeZone", ""));
        assertEquals("United Kingdom", prefs().getString("userCountry", ""));
        // the maps' region follows the country, placed by the device's geocoder
        AppRunner.waitFor(() -> new LatLng(55.3781, -3.436).equals(AppRunner.userRegion()));
    }

    @Test
    public void requiredFieldsAreCheckedBeforeSaving() {
        ProfileDetailActivity detail = editDetails(openProfile("demo", "demo123"));
        View save = detail.findViewById(R.id.btnSave);
        TextView name = row(detail, NAME).findViewById(R.id.edtValue);
        TextView userName = row(detail, USER_NAME).findViewById(R.id.edtValue);
        TextView mobile = row(detail, MOBILE).findViewById(R.id.edtValue);

        name.setText("");
        // Each empty field is reported one at a time, in the order name, user name, mobile, and is
        // filled in again before the next one is checked.
        assertEquals(detail.getString(R.string.name_error_message), toastAfterClick(save));
        name.setText("Demo User");
        userName.setText("");
        assertEquals(detail.getString(R.string.user_name_error_message), toastAfterClick(save));
        userName.setText("demo");
        mobile.setText("");
        assertEquals(detail.getString(R.string.please_enter_mobile_number), toastAfterClick(save));
        mobile.setText("9876500001");
        // Another country clears the state, which must then be chosen again
        choose(detail, COUNTRY, "United Kingdom");
        assertEquals("", text(row(detail, STATE), R.id.tvValue));
        assertEquals(detail.getString(R.string.please_enter_state), toastAfterClick(save));
        // The loaded flag stays set because the save stopped at validation and no reload began.
        assertTrue(detail.mProfileViewModel.isDataLoaded());
    }

    @Test
    public void passwordIsCheckedThenChangedAndSaved() throws Exception {
        String user = newUser();
        ProfileDetailActivity detail = editDetails(openProfile(user, "pass123"));
        row(detail, PASSWORD).performClick();
        Dialog dialog = detail.changePasswordDialog;
        assertTrue(dialog.isShowing());
        TextView old = dialog.findViewById(R.id.edOldPassword);
        TextView fresh = dialog.findViewById(R.id.edNewPassword);
        TextView retype = dialog.findViewById(R.id.edReTypePassword);
        View save = dialog.findViewById(R.id.btnSave);

        assertEquals(detail.getString(R.string.old_password_error_message), toastAfterClick(save));
        old.setText("wrong1");
        assertEquals(detail.getString(R.string.old_password_validation_message), toastAfterClick(save));
        // The old password matches even with spaces around it, since the next message is about the
        // new password.
        old.setText(" pass123 ");
        assertEquals(detail.getString(R.string.new_password_error_message), toastAfterClick(save));
        fresh.setText("pass123");
        assertEquals(detail.getString(R.string.confirm_password_error_message), toastAfterClick(save));
        retype.setText("pass123");
        // A new password equal to the old one is rejected.
        assertEquals(detail.getString(R.string.old_new_same_password_validation_message), toastAfterClick(save));
        fresh.setText("Secret99");
        retype.setText("Secret98");
        assertEquals(detail.getString(R.string.password_match_error_message), toastAfterClick(save));
        // The retyped password must match in case too
        retype.setText("SECRET99");
        assertEquals(detail.getString(R.string.password_match_error_message), toastAfterClick(save));
        retype.setText("Secret99");
        // A correct entry shows no toast and closes the dialog.
        assertEquals(null, toastAfterClick(save));
        assertFalse(dialog.isShowing());
        // The password row shows the new value, but it only reaches the backend with the save
        // below.
        assertEquals("Secret99", text(row(detail, PASSWORD), R.id.tvValue));

        saveAndWait(detail);
        assertEquals("Secret99", prefs().getString("password", ""));
        // Clearing the preferences forces a real sign-in, which only succeeds if the backend now
        // holds Secret99.
        prefs().edit().clear().commit();
        assertTrue(AppRunner.signIn(user, "Secret99") instanceof DashboardActivity);
    }

    @Test
    public void photoIsPickedSentShownAndRemoved() throws Exception {
        String user = newUser();
        Application app = ApplicationProvider.getApplicationContext();
        // Both permissions are granted so the picker goes straight on to the gallery or camera
        // without asking.
        AppRunner.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileDetailActivity detail = editDetails(openProfile(user, "pass123"));

        // Camera or gallery, then the picker screen
        detail.findViewById(R.id.panelOverlay).performClick();
        // The picker's choice dialog is a static field of ImagePickerActivity.
        assertTrue(ImagePickerActivity.dialog.isShowing());
        ImagePickerActivity.dialog.findViewById(R.id.panelGallery).performClick();
        Intent pickerIntent = shadowOf(detail).peekNextStartedActivity();
        ImagePickerActivity picker = (ImagePickerActivity) AppRunner.follow(detail);

        // The gallery hands back a picture, which goes through the crop step
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        // A small 8×8 JPEG stands in for the gallery's picture.
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", photo)));
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // The crop screen is started but never run here, so the photo is copied to its output path
        // the way a finished crop would leave it.
        kotlin.io.FilesKt.copyTo(photo, new File(cropped.getPath()), true, 8192);
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", cropped));
        assertTrue(picker.isFinishing());
        // The detail screen gets the picker's own result code and intent.
        shadowOf(detail).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(detail.findViewById(R.id.btnDelete).isShown());
        assertTrue(detail.mProfileViewModel.getPhotoFile().isFile());

        // Sent with the save: the backend keeps it and the avatar address points at it
        saveAndWait(detail);
        String profileUrl = prefs().getString("profileUrl", "");
        // After the save the backend's copy is recorded as a path under uploads/profile/.
        assertTrue(profileUrl, profileUrl.startsWith("uploads/profile/"));
        detail.findViewById(R.id.ivProfile).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen viewer gets the server URL followed by that path.
        assertEquals(app.getString(R.string.server_url) + profileUrl, full.getStringExtra("attachmentPath"));

        // Removed after a confirmation, and the backend drops it with the next save
        detail.findViewById(R.id.btnEdit).performClick();
        detail.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Confirming the removal keeps the screen in edit mode, so the save below can send it.
        assertTrue(detail.isEditMode);
        saveAndWait(detail);
        prefs().edit().clear().commit();
        AppRunner.signIn(user, "pass123");
        // After a fresh sign-in the preferences have no profileUrl, which shows the backend
        // dropped the photo.
        assertFalse(prefs().contains("profileUrl"));
    }

    @Test
    public void imagePickerReturnsNothingWhenTheCropIsCancelled() {
        Application app = ApplicationProvider.getApplicationContext();
        AppRunner.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        // A resolvable camera activity is registered so the capture intent has somewhere to go.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // On a device the public folders (DCIM) lie inside the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ProfileDetailActivity detail = editDetails(openProfile("demo", "demo123"));

        detail.findViewById(R.id.panelOverlay).performClick();
        ImagePickerActivity.dialog.findViewById(R.id.panelCamera).performClick();
        ImagePickerActivity picker = (ImagePickerActivity) AppRunner.follow(detail);
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(picker).getNextStartedActivity();
        // The crop takes its input from the same URI the camera was asked to write to.
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        shadowOf(picker).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        // Cancelling the crop finishes the picker with RESULT_CANCELED and nothing else.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void logoutAsksFirstThenSignsOutToTheSplashScreen() throws Exception {
        String user = newUser();
        ProfileActivity profile = openProfile(user, "pass123");
        profile.findViewById(R.id.btnLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the user signed in.
        confirm.findViewById(R.id.btnCancel).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(user, prefs().getString("userName", ""));

        profile.findViewById(R.id.btnLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The splash screen may start after a delay, so the test waits for it instead of reading
        // at once.
        AppRunner.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK has to be set, so the screens behind are cleared and back
        // cannot return to them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(profile.isFinishing());
        // Log-out removes userName and userId from the preferences.
        assertFalse(prefs().contains("userName"));
        assertFalse(prefs().contains("userId"));
    }
}
