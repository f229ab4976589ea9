/*
 * LiveData observer for the result of a profile save, hiding the loading indicator first on every
 * emission. On success it stores any returned profile URL, copies the edited row values into
 * preferences and refreshes app-wide user settings. It then updates the user region, shows a
 * toast, hides the keyboard and starts a fresh profile load behind a loading indicator. On error
 * it only shows a toast from the server exception.
 */
package app.profile;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.base.BaseApplication;
import com.welratec.minitrakzee.model.ProfileUrlBean;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

import app.adapter.ProfileDetailAdapter;
import app.base.ApiViewModel;
import app.base.Result;
import app.di.DefaultAppServices;
import app.map.AppHelpersKt;
import app.viewmodel.ProfileViewModel;

public final class ProfileSaveObserver<T> implements Observer<T> {
    public final ProfileDetailActivity activity;

    public ProfileSaveObserver(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(T t) {
        Result<ProfileUrlBean> result = (Result<ProfileUrlBean>) t;
        activity.hideLoading();
        if (result instanceof Result.Success) {
            ProfileUrlBean data = ((Result.Success<ProfileUrlBean>) result).data;
            // An empty URL leaves both the stored profileUrl and the view model's URL unchanged.
            if (data.getProfileUrl().length() > 0) {
                ProfileViewModel profileViewModel = ProfileDetailActivity.getProfileViewModel(activity);
                String profileUrl = data.getProfileUrl();
                profileViewModel.getPreferences().putString("profileUrl", profileUrl);
                // The view model's URL is read back from preferences, not from the response:
                // serverUrl() followed by the stored string, so a stored "a.jpg" yields
                // serverUrl() + "a.jpg".
                profileViewModel.setProfileUrl(DefaultAppServices.serverUrl() + profileViewModel.getPreferences().getStringOrEmpty("profileUrl"));
            }

            // Store the edited profile fields from the adapter rows
            ApiViewModel profileViewModelbg = ProfileDetailActivity.getProfileViewModel(activity);
            ProfileDetailAdapter adapter = ProfileDetailActivity.getAdapter(activity);
            // Each preference takes the display name of the adapter row with the given id. The
            // pairing of row ids to keys is fixed only by these lines.
            profileViewModelbg.getPreferences().putString("userName", adapter.getDisplayNameById(2));
            profileViewModelbg.getPreferences().putString("password", adapter.getDisplayNameById(3));
            profileViewModelbg.getPreferences().putString("name", adapter.getDisplayNameById(1));
            profileViewModelbg.getPreferences().putString("timeZone", adapter.getDisplayNameById(9));
            profileViewModelbg.getPreferences().putString("userCountry", adapter.getDisplayNameById(5));
            profileViewModelbg.getPreferences().putString("dateFormat", adapter.getDisplayNameById(10));
            // timeFormat is stored as an int, so row 11's display name must be numeric. Otherwise
            // parseInt throws NumberFormatException before settings are refreshed.
            profileViewModelbg.getPreferences().putInt("timeFormat", Integer.parseInt(adapter.getDisplayNameById(11)));
            // The refresh comes after every preference write, so any reads it makes from these
            // preferences see the new values.
            BaseApplication.Companion.getInstance().refreshUserSettings();

            activity.updateUserRegionFromUserLocation();
            activity.showToast(activity.getString(R.string.profile_updated_successfully));
            AppHelpersKt.hideKeyboard(activity, (AppCompatImageView) (activity.findCachedViewById(R.id.btnCancel)));
            // A new load is requested after the save, and showLoading follows the request. The
            // indicator stays up until an observer of the load result hides it.
            ProfileDetailActivity.getProfileViewModel(activity).loadProfileData();
            activity.showLoading();
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, activity);
        }
    }
}
