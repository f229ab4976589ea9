/*
 * Confirm-button listener for the logout prompt: it closes the prompt, starts the logout job for
 * ProfileActivity's view model and shows the loading indicator.
 */
package app.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.welratec.minitrakzee.ui.profile.ProfileActivity;

import app.viewmodel.DoLogoutJob;
import app.viewmodel.ProfileViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogConfirmListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final AppCompatDialog dialog;

    public DialogConfirmListener(ProfileActivity profileActivity, AppCompatDialog appCompatDialog) {
        this.activity = profileActivity;
        this.dialog = appCompatDialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so the prompt is gone before the loading indicator appears.
        this.dialog.dismiss();
        ProfileViewModel profileViewModel = this.activity.mProfileViewModel;
        // Start the logout request in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DoLogoutJob(profileViewModel).execute(continuation));
        // LogoutObserver hides this indicator on every result it receives, success or error, so it
        // does not stay up after a failure.
        this.activity.showLoading();
    }
}
