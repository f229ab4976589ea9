/*
 * Reacts to the logout result for ProfileActivity. Every result first hides the loading indicator.
 * On success it signs out of the provider recorded as the sign-in mode, clears the stored sign-in,
 * opens SplashScreenActivity and finishes the profile screen. An error only shows a server-error
 * toast and leaves the user signed in.
 */
package app.profile;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.welratec.minitrakzee.ui.profile.ProfileActivity;
import com.welratec.minitrakzee.ui.userauthentication.SplashScreenActivity;

import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.ProfileViewModel;

public final class LogoutObserver<T> implements Observer<T> {

    public final ProfileActivity activity;

    public LogoutObserver(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onChanged(T t) {
        Result result = (Result) t;
        this.activity.hideLoading();
        if (result instanceof Result.Success) {
            ProfileActivity profileActivity = this.activity;
            ProfileViewModel profileViewModel = profileActivity.mProfileViewModel;
            // Mode 1 signs out of Google and mode 2 logs out of Facebook; any other mode skips the
            // provider step.
            int i = profileViewModel.getSignInMode();
            // Also sign out of the social provider used to log in
            if (i == 1) {
                // Provider failures are caught and printed, so the local sign-in is still cleared
                // and navigation still happens when the provider call throws.
                try {
                    GoogleSignInClient googleSignInClient = profileActivity.mGoogleSignInClient;
                    googleSignInClient.signOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == 2) {
                try {
                    LoginManager instance = LoginManager.getInstance();
                    instance.logOut();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            ProfileViewModel profileViewModel2 = this.activity.mProfileViewModel;
            profileViewModel2.getPreferences().clearSignIn();
            Intent intent = new Intent(this.activity, SplashScreenActivity.class);
            intent.setFlags(268468224);
            this.activity.startActivity(intent);
            // Finishing this activity after starting the splash screen keeps the profile screen
            // off the back stack.
            this.activity.finish();
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, this.activity);
        }
    }
}
