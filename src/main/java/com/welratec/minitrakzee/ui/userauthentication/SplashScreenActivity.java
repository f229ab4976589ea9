/*
 * Decides at launch where the user goes. It applies the saved dark-mode setting, and for an
 * activated user it signs in again by the stored method: user name and password, a Google silent
 * sign-in, or a Facebook token. Any other user is sent to SignInActivity. Login results arrive
 * through the view model's sign-in LiveData, observed at the end of onCreate. A success saves the
 * returned item and opens the dashboard, while an error becomes a toast, with a connectivity check
 * used to tell an offline device from a server failure.
 */
package com.welratec.minitrakzee.ui.userauthentication;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.JsonParseException;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.SignInItem;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;

import app.base.BaseActivity;
import app.base.Result;
import app.map.AppHelpersKt;
import app.ui.auth.listeners.GoogleSignInCompleteListener;
import app.viewmodel.SignInViewModel;

import java.net.ConnectException;
import java.net.UnknownHostException;

import kotlin.text.StringsKt;

/**
 * A splash screen activity that provides splash screen of application
 */
public final class SplashScreenActivity extends BaseActivity {

    // -- Constants --

    public static final int defaultMode = 0;

    /**
     * Built in onCreate from the default sign-in options with nothing added; the client made from
     * it serves the silent sign-in of mode 1.
     */
    public GoogleSignInOptions mGoogleSignInOptions;
    public GoogleSignInClient mGoogleSignInClient;

    /**
     * Obtained through ViewModelProvider, so one instance outlives configuration changes; it
     * supplies stored credentials, preferences and the sign-in LiveData observed below.
     */
    public SignInViewModel mSignViewModel;

    // -- Lifecycle Methods --

    public SplashScreenActivity() {
        super(R.layout.activity_splash_screen);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSignViewModel = new ViewModelProvider(this).get(SignInViewModel.class);

        // Set the theme mode
        switch (mSignViewModel.getDarkModeSetting()) {
            // A stored value other than 0, 1 or 2 matches no case and leaves the app-wide night
            // mode as it was.
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }

        // Configure Google Sign In
        mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, mGoogleSignInOptions);

        // A user who is not activated gets no automatic login and goes straight to SignInActivity
        // in the else branch.
        if (mSignViewModel.getUserActivated()) {
            // The stored signInMode picks the route: 0 is user name and password, 1 is Google
            // silent sign-in, 2 is a Facebook token; any other value starts no login from here.
            int signInMode = mSignViewModel.getPreferences().getIntValue("signInMode");
            switch (signInMode) {
                case 0:
                    // The stored user name and password, with the other login arguments at their defaults
                    mSignViewModel.performLogin(mSignViewModel.getUserName(), mSignViewModel.getPassword(),
                            "", "", 0,
                            "");
                    break;

                case 2:
                    try {
                        // Only a present, unexpired Facebook token counts as logged in; otherwise
                        // the user is told the session expired and is sent to sign in.
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                        if (isLoggedIn) {
                            // The saved accessToken preference, not the Facebook token object, is
                            // what goes into the login call.
                            mSignViewModel.performLogin(mSignViewModel.getUserName(), mSignViewModel.getPassword(),
                                    "", "", 2,
                                    mSignViewModel.getPreferences().getStringOrEmpty("accessToken"));
                            // Only this route shows the loading indicator; the observer hides it
                            // when a result arrives.
                            showLoading();
                        } else {
                            showToast(getString(R.string.session_expired));
                            // finish() only marks the activity to close, so the startActivity
                            // after it still runs.
                            finish();
                            startActivity(new Intent(this, SignInActivity.class));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case 1:
                    try {
                        // Completion is delivered on the main thread to
                        // GoogleSignInCompleteListener, which is handed this activity.
                        mGoogleSignInClient
                                .silentSignIn()
                                .addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                                        new GoogleSignInCompleteListener<GoogleSignInAccount>(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            finish();
            AppHelpersKt.openNewActivity(this, SignInActivity.class);
        }

        // Registered after the login calls; LiveData hands its latest value to an observer once it
        // becomes active, so a result set before this line is still delivered.
        mSignViewModel.getSignInResult().observe(this, new Observer<Result<SignInItem>>() {
            @Override
            public void onChanged(@NonNull Result<SignInItem> result) {
                hideLoading();
                if (result instanceof Result.Success) {
                    Result.Success<SignInItem> success = (Result.Success<SignInItem>) result;
                    // The sign-in item is saved before the dashboard opens, and finish() takes the
                    // splash off the back stack.
                    mSignViewModel.saveSignInItem(success.data);
                    startActivity(new Intent(SplashScreenActivity.this, DashboardActivity.class));
                    finish();
                } else if (result instanceof Result.Error) {
                    Result.Error<SignInItem> error = (Result.Error<SignInItem>) result;
                    // A connection failure is split by the active network: with no usable
                    // transport the device is offline, and with one the server is blamed.
                    if (error.exception instanceof ConnectException || error.exception instanceof UnknownHostException) {
                        // Check whether a Wi-Fi, cellular or ethernet connection is available
                        Context context = SplashScreenActivity.this;
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        boolean isInternetAvailable = false;
                        // On API 23 and later, the capabilities of the active network are read,
                        // and a Wi-Fi, cellular or ethernet transport counts as connected.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (connectivityManager != null) {
                                NetworkCapabilities networkCapabilities =
                                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                if (networkCapabilities != null
                                        && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                                    isInternetAvailable = true;
                                }
                            }
                        } else if (connectivityManager != null) {
                            // Older versions read NetworkInfo, where only the Wi-Fi and mobile
                            // types count, so an ethernet connection is reported as no internet
                            // there.
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null
                                    && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                                    || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                                isInternetAvailable = true;
                            }
                        }
                        if (!isInternetAvailable) {
                            showToast(getString(R.string.no_internet_available));
                        } else {
                            showToast(getString(R.string.oops_something_wrong_server));
                        }
                    } else if (error.exception instanceof JsonParseException) {
                        showToast(getString(R.string.oops_something_wrong_server));
                    } else if (error.exception instanceof IllegalStateException) {
                        // A blank message keeps the user on the splash with a generic toast; a
                        // non-blank one is shown as is, and the user is sent to SignInActivity.
                        if (StringsKt.isBlank(error.message)) {
                            showToast(getString(R.string.oops_something_wrong_server));
                        } else {
                            showToast(error.message);
                            finish();
                            AppHelpersKt.openNewActivity(SplashScreenActivity.this, SignInActivity.class);
                        }
                    } else {
                        showToast(getString(R.string.oops_something_wrong_server));
                    }
                }
            }
        });
    }
}
