/*
 * Dialog button listener that abandons the pending profile edit. It clears the view model's
 * uploading flag, which ChangePasswordDialog sets on save, takes ProfileDetailActivity out of edit
 * mode and closes the dialog.
 */
package app.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

public final class ProfileClearListener implements View.OnClickListener {
    public final ProfileDetailActivity activity;
    public final AppCompatDialog dialog;

    public ProfileClearListener(ProfileDetailActivity profileDetailActivity, AppCompatDialog appCompatDialog) {
        this.activity = profileDetailActivity;
        this.dialog = appCompatDialog;
    }

    @Override
    public final void onClick(View view) {
        ProfileDetailActivity.getProfileViewModel(this.activity).setUploading(false);
        this.activity.exitEditMode();
        this.dialog.dismiss();
    }
}
