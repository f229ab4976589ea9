package app.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.welratec.minitrakzee.ui.profile.ProfileActivity;

import app.viewmodel.DoLogoutJob;
import app.viewmodel.ProfileViewModel;

public final class DialogConfirmListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final AppCompatDialog dialog;

    public DialogConfirmListener(ProfileActivity profileActivity, AppCompatDialog appCompatDialog) {
        this.activity = profileActivity;
        this.dialog = appCompatDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ProfileViewModel profileViewModel = this.activity.mProfileViewModel;
        // Start the logout request in the view model's scope
        n.l.a.a_2.Y0(g0.h.b.e.z(profileViewModel), null, null, new DoLogoutJob(profileViewModel, null), 3, null);
        this.activity.showLoading();
    }
}
