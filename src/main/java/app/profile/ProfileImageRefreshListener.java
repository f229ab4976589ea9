/*
 * Dialog button listener that resets the profile picture in ProfileDetailActivity. It turns edit
 * mode on, sets the view model's image URL to "" and reloads the profile image view from that URL.
 * It hides the delete button when the view model reports its data as loaded, then closes the
 * dialog.
 */
package app.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageButton;

import com.github.siyamed.shapeimageview.HexagonImageView;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

import app.util.MarkerIconHelper;
import app.viewmodel.ProfileViewModel;

public final class ProfileImageRefreshListener implements View.OnClickListener {
    public final ProfileDetailActivity activity;
    public final AppCompatDialog dialog;

    public ProfileImageRefreshListener(ProfileDetailActivity profileDetailActivity, AppCompatDialog appCompatDialog) {
        this.activity = profileDetailActivity;
        this.dialog = appCompatDialog;
    }

    @Override
    public final void onClick(View view) {
        ProfileDetailActivity profileDetailActivity = this.activity;
        profileDetailActivity.isEditMode = true;
        ProfileViewModel profileViewModel = profileDetailActivity.mProfileViewModel;
        profileViewModel.setApiUrl("");
        ProfileDetailActivity profileDetailActivity2 = this.activity;
        MarkerIconHelper markerIconHelper = profileDetailActivity2.imageHelper;
        ProfileViewModel profileViewModel2 = profileDetailActivity2.mProfileViewModel;
        String apiUrl = profileViewModel2.getApiUrl();
        HexagonImageView ivProfile = (HexagonImageView) profileDetailActivity2.findCachedViewById(R.id.ivProfile);
        // The URL is read back after setApiUrl, so loadUserImage receives the value just set
        // rather than the previous picture's URL.
        markerIconHelper.loadUserImage(apiUrl, ivProfile);
        if (ProfileDetailActivity.getProfileViewModel(this.activity).isDataLoaded()) {
            AppCompatImageButton btnDelete = (AppCompatImageButton) this.activity.findCachedViewById(R.id.btnDelete);
            // When isDataLoaded is false, the delete button keeps its current visibility.
            btnDelete.setVisibility(8);
        }
        this.dialog.dismiss();
    }
}
