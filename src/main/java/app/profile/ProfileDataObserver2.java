/*
 * LiveData observer that applies a profile-detail load result to the profile screen, hiding the
 * loading indicator on every emission. On success it leaves edit mode, resets the view model's
 * loaded flag and wraps the returned list in a new ProfileDataBean. It then hands that list to the
 * adapter and refreshes the view state. On error it only shows a toast built from the server
 * exception.
 */
package app.profile;

import androidx.lifecycle.Observer;

import com.welratec.minitrakzee.model.ProfileDataBean;
import com.welratec.minitrakzee.model.ProfileDetail;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

import app.base.Result;
import app.map.AppHelpersKt;

import java.util.ArrayList;

public final class ProfileDataObserver2<T> implements Observer<T> {
    public final ProfileDetailActivity activity;

    public ProfileDataObserver2(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(T t) {
        // The cast is unchecked, so a value that is not a Result fails here with
        // ClassCastException before loading is hidden.
        Result<ArrayList<ProfileDetail>> result = (Result<ArrayList<ProfileDetail>>) t;
        activity.hideLoading();
        if (result instanceof Result.Success) {
            activity.isEditMode = false;
            ProfileDetailActivity.getProfileViewModel(activity).setDataLoaded(false);
            ProfileDetailActivity.getProfileViewModel(activity).setProfileData(new ProfileDataBean(((Result.Success<ArrayList<ProfileDetail>>) result).data));
            ProfileDataBean profileData = ProfileDetailActivity.getProfileViewModel(activity).getProfileData();
            if (profileData != null) {
                ArrayList<ProfileDetail> profileDetail = profileData.getProfileDetail();
                if (profileDetail != null) {
                    // The view model's detail list is emptied before the adapter receives the new
                    // list; both steps are skipped when no bean or no list is present.
                    ProfileDetailActivity.getProfileViewModel(activity).getProfileDetailList().clear();
                    ProfileDetailActivity.getAdapter(activity).updateDetails(profileDetail);
                }
            }
            // The view state is refreshed on every success, even when no list reached the adapter.
            activity.updateViewState();
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, activity);
        }
    }
}
