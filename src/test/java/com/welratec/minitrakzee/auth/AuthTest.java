/*
 * Drives the sign-in screens against the local backend on port 8089, from a fresh start through
 * the intro and splash screens. Sign-in answers, saved accounts, Facebook and Google results,
 * sign-up OTPs and password resets all arrive off the main thread, so each step waits on
 * AppRunner.waitFor for a toast, a started activity or a shown panel. The tests share one backend
 * and its stored data, and a user stored by one test can change what the next one sees at start.
 * Sign-up therefore picks names from System.nanoTime so each run makes a new account.
 */
package com.welratec.minitrakzee.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.SignUpItem;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.quickstart.QuickStartActivity;
import com.welratec.minitrakzee.ui.userauthentication.ForgotPasswordActivity;
import com.welratec.minitrakzee.ui.userauthentication.OtpVerifyActivity;
import com.welratec.minitrakzee.ui.userauthentication.SignInActivity;
import com.welratec.minitrakzee.ui.userauthentication.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-in, saved accounts, automatic sign-in, sign-up with OTP and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Reads the text of any TextView-based field, including AutoCompleteTextView and EditText.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events, so watchers on the field still fire but no
     * keyboard is involved.
     */
    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /**
     * Reaches the sign-in screen whether or not an earlier test already passed the intro. If the
     * intro finished by itself on creation, the skip tap is left out. Either way, two follow steps
     * pass the splash screen and land on sign-in.
     */
    private static Activity signInScreen() {
        // The backend must be up before any screen sends a request.
        Backend.ensureStarted();
        Activity intro = Robolectric.buildActivity(QuickStartActivity.class).setup().get();
        if (!intro.isFinishing()) {
            intro.findViewById(R.id.tvSkip).performClick();
        }
        return AppRunner.follow(AppRunner.follow(intro));
    }

    @Test
    public void signInRemembersTheAccountAndSignsInAgainOnStart() {
        // With remember-me checked, a successful sign-in stores the account; the second half of
        // this test depends on that.
        Activity signIn = signInScreen();
        ((CheckBox) signIn.findViewById(R.id.cbRememberMe)).setChecked(true);
        type(signIn, R.id.autocompleteUserName, "demo");
        type(signIn, R.id.etPassword, "demo123");
        signIn.findViewById(R.id.btnSignIn).performClick();
        // peekNextStartedActivity leaves the started intent in place, so the follow call on the
        // next line can still take it.
        AppRunner.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertTrue(AppRunner.follow(signIn) instanceof DashboardActivity);

        // The saved account is offered on the sign-in screen and fills both fields
        Activity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        AutoCompleteTextView userName = again.findViewById(R.id.autocompleteUserName);
        // The saved accounts reach the adapter asynchronously, so the test waits until exactly one
        // entry (the account just stored) is offered.
        AppRunner.waitFor(() -> userName.getAdapter() != null && userName.getAdapter().getCount() == 1);
        // The drop-down is never really opened, so a bare ListView is made only to carry the
        // adapter into the item click listener for position 0.
        ListView dropDown = new ListView(again);
        dropDown.setAdapter(userName.getAdapter());
        userName.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertEquals("demo", text(again, R.id.autocompleteUserName));
        assertEquals("demo123", text(again, R.id.etPassword));

        // A new start signs the stored user in again and opens the dashboard
        Activity intro = Robolectric.buildActivity(QuickStartActivity.class).setup().get();
        // Here the intro finishes at once because it was already passed. The splash screen then
        // signs the stored user in over the network, which is why it is waited on before
        // following.
        Activity splash = AppRunner.follow(intro);
        AppRunner.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(AppRunner.follow(splash) instanceof DashboardActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity signIn = signInScreen();
        type(signIn, R.id.autocompleteUserName, "demo");
        type(signIn, R.id.etPassword, "wrong");
        signIn.findViewById(R.id.btnSignIn).performClick();
        // (an answer to the previous test's last screen may toast first)
        AppRunner.waitFor(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null when the refused sign-in started no screen.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void googleAndFacebookSignInReachTheDashboardAndAnUnknownTokenIsRefused() throws Exception {
        // Facebook's login screen answers with an access token: one linked to no user is refused
        Activity signIn = signInScreen();
        // An access token that no backend user is linked to must leave the user on the sign-in
        // screen with the server's message.
        facebookAnswers(signIn, "EAAUnknownToken");
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No account is linked to this sign-in", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        // A token the backend links to a seeded user is accepted; the screen finishes and opens
        // the dashboard.
        facebookAnswers(signIn, "EAAStandInFacebookTokenOfRavi");
        AppRunner.waitFor(signIn::isFinishing);
        assertTrue(AppRunner.follow(signIn) instanceof DashboardActivity);
        // After the Facebook path the stored sign-in mode is 2; after the Google path further down
        // it is 1.
        assertEquals(2, signInMode(signIn));

        // Google's sign-in screen answers with the account; its id token is a JWT naming demo's e-mail
        Activity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        again.findViewById(R.id.btnGoogle).performClick();
        // The Google button starts the library's sign-in activity; its intent is kept so that a
        // result can be delivered against it.
        Intent google = shadowOf(again).getNextStartedActivity();
        // URL-safe Base64 without padding of a small JSON object naming demo's e-mail. It forms
        // the middle, claims segment of the three-part id token built below; the last segment is
        // plain text.
        String claims = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"email\":\"demo@example.com\"}".getBytes(StandardCharsets.UTF_8));
        // the library's own reading of a stored account (JSON)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"eyJhbGciOiJSUzI1NiJ9." + claims + ".unsigned\","
                + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[]}");
        // receiveResult calls the screen's onActivityResult as if Google's activity had returned
        // OK with the account under the extra "googleSignInAccount".
        shadowOf(again).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        AppRunner.waitFor(again::isFinishing);
        assertTrue(AppRunner.follow(again) instanceof DashboardActivity);
        assertEquals(1, signInMode(again));
    }

    /** Taps the Facebook button, and the library's login screen answers with the access token {@code token}. */
    private static void facebookAnswers(Activity signIn, String token) throws Exception {
        // The tap starts the Facebook login activity; its intent carries the login request that
        // the result must answer.
        signIn.findViewById(R.id.btnFacebook).performClick();
        Intent login = shadowOf(signIn).getNextStartedActivity();
        // The request lives inside a bundle extra and must be the same object the result refers
        // to, so it is read back rather than built.
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token is issued for the app id the Facebook SDK was initialised with, with the
        // public_profile and email permissions.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "10001", Arrays.asList("public_profile", "email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // the result its login screen hands back (the library makes it with a package-private factory)
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        // createTokenResult is not public, so reflection must lift access checks before invoking
        // it.
        tokenResult.setAccessible(true);
        // Clearing toasts first means the caller's waitFor on the latest toast sees only what this
        // attempt produced.
        ShadowToast.reset();
        // The result is handed back under the extra key the library's login fragment reads, as the
        // real login screen would do.
        shadowOf(signIn).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, accessToken)));
    }

    /**
     * Reads the sign-in mode from the app's preference file; -1 means none was ever stored.
     */
    private static int signInMode(Activity a) {
        return a.getSharedPreferences("spMiniTrakzee01", Activity.MODE_PRIVATE).getInt("signInMode", -1);
    }

    @Test
    public void signUpChecksTheFormThenVerifiesTheOtp() {
        // Reaches the sign-up form through the label on the sign-in screen.
        Activity signIn = signInScreen();
        signIn.findViewById(R.id.tvSignUpLabel).performClick();
        Activity signUp = AppRunner.follow(signIn);
        assertTrue(signUp instanceof SignUpActivity);
        // nanoTime modulo 1,000,000,000 gives up to nine digits, e.g. user123456789, so reruns
        // against stored backend data rarely reuse a name.
        String name = "user" + System.nanoTime() % 1_000_000_000L;
        type(signUp, R.id.autocompleteUserName, name);
        type(signUp, R.id.etPassword, "secret1");
        // The form is filled with three faults at once: a mismatched retype, and later a bad
        // e-mail and a five-digit mobile number. Each submit reports only the first fault, so
        // fixing them one by one pins the order: password match, e-mail, mobile.
        type(signUp, R.id.etRetypePassword, "secret2");
        type(signUp, R.id.autocompleteEmail, name + "@example.com");
        type(signUp, R.id.autocompleteMobileNumber, "98765");
        signUp.findViewById(R.id.btnSignUp).performClick();
        // These checks run locally and toast synchronously, so no wait is needed.
        assertEquals(signUp.getString(R.string.password_and_retype_password_validation_message), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.etRetypePassword, "secret1");
        type(signUp, R.id.autocompleteEmail, "not-an-email");
        signUp.findViewById(R.id.btnSignUp).performClick();
        assertEquals(signUp.getString(R.string.email_validation_message), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.autocompleteEmail, name + "@example.com");
        signUp.findViewById(R.id.btnSignUp).performClick();
        assertEquals(signUp.getString(R.string.mobile_no_validation_message), ShadowToast.getTextOfLatestToast());
        // 9,000,000,000 plus a remainder below 1,000,000,000 always gives ten digits starting with
        // 9, e.g. remainder 123456789 gives 9123456789.
        type(signUp, R.id.autocompleteMobileNumber, String.valueOf(9_000_000_000L + System.nanoTime() % 1_000_000_000L));
        signUp.findViewById(R.id.btnSignUp).performClick();
        AppRunner.waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        // The OTP screen's intent carries the sign-up data under the extra "signUpDate", including
        // the OTP the backend issued; peeking keeps the intent for the follow call below.
        SignUpItem item = (SignUpItem) shadowOf(signUp).peekNextStartedActivity().getSerializableExtra("signUpDate");
        Activity otp = AppRunner.follow(signUp);
        assertTrue(otp instanceof OtpVerifyActivity);

        // An empty OTP is refused locally with the enter-otp toast.
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals(otp.getString(R.string.enter_otp), ShadowToast.getTextOfLatestToast());
        // The issued OTP plus one can never match it, so this attempt must be refused by the
        // backend.
        type(otp, R.id.etOtp, String.valueOf(item.getOtp() + 1));
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        // The refusal arrives asynchronously, so the toast text from before is captured and the
        // test waits for a different one.
        String before = ShadowToast.getTextOfLatestToast();
        AppRunner.waitFor(() -> !before.equals(ShadowToast.getTextOfLatestToast()));
        // No screen opens after a wrong OTP.
        assertNull(shadowOf(otp).peekNextStartedActivity());
        type(otp, R.id.etOtp, String.valueOf(item.getOtp()));
        // The correct OTP completes sign-up and returns to the sign-in screen.
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        AppRunner.waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        assertTrue(AppRunner.follow(otp) instanceof SignInActivity);
        // The new account must then sign in with the password chosen on the form.
        assertTrue(AppRunner.signIn(name, "secret1") instanceof DashboardActivity);
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        Activity signIn = signInScreen();
        // The forgot-password label on the sign-in screen opens its own screen.
        signIn.findViewById(R.id.tvForgotPasswordLabel).performClick();
        Activity forgot = AppRunner.follow(signIn);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        // Uses a seeded account; the backend sends it an OTP and records the message in its
        // outbox.
        type(forgot, R.id.etUserName, "ravi");
        forgot.findViewById(R.id.btnSendOtp).performClick();
        // The OTP panel becomes visible only after the backend confirms the OTP was sent.
        AppRunner.waitFor(() -> forgot.findViewById(R.id.panelOtp).isShown());
        type(forgot, R.id.etOtp, lastOtp());
        forgot.findViewById(R.id.btnVerifyOtp).performClick();
        // Likewise, the new-password panel appears only after the backend accepts the OTP.
        AppRunner.waitFor(() -> forgot.findViewById(R.id.panelNewPassword).isShown());
        type(forgot, R.id.etPassword, "ravi@456");
        type(forgot, R.id.etRetypePassword, "ravi@456");
        forgot.findViewById(R.id.btnSavePassword).performClick();
        // Saving the password finishes the screen once the backend answers.
        AppRunner.waitFor(forgot::isFinishing);
        Activity after = AppRunner.signIn("ravi", "ravi@456");
        // The latest toast is the failure message, so a refused sign-in shows the server's text.
        assertTrue(ShadowToast.getTextOfLatestToast(), after instanceof DashboardActivity);
    }

    // The last OTP the backend stand-in would have sent by SMS or e-mail
    private static String lastOtp() throws Exception {
        // The backend's outbox endpoint returns every message it would have sent, as text.
        try (InputStream in = new URL("http://127.0.0.1:8089/outbox").openStream()) {
            String all = new Scanner(in).useDelimiter("\\A").next();
            // The loop keeps the last match, so the newest reset OTP wins over older ones left by
            // earlier runs. The result is null when none was sent.
            Matcher m = Pattern.compile("password reset OTP is (\\d+)").matcher(all);
            String otp = null;
            while (m.find()) {
                otp = m.group(1);
            }
            return otp;
        }
    }
}
