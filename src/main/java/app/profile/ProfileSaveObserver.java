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
import app.map.AppHelpers;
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
            ProfileUrlBean data = ((Result.Success<ProfileUrlBean>) result).getData();
            if (data.getProfileUrl().length() > 0) {
                ProfileViewModel profileViewModel = ProfileDetailActivity.getProfileViewModel(activity);
                String profileUrl = data.getProfileUrl();
                profileViewModel.getPrefs().putString("profileUrl", profileUrl);
                profileViewModel.setFullProfileUrl("http://203.0.113.10/" + profileViewModel.getPrefs().getString("profileUrl"));
            }

            // Store the edited profile fields from the adapter rows
            ApiViewModel profileViewModelbg = ProfileDetailActivity.getProfileViewModel(activity);
            ProfileDetailAdapter adapter = ProfileDetailActivity.getAdapter(activity);
            profileViewModelbg.getPrefs().putString("userName", adapter.getDetailValue(2));
            profileViewModelbg.getPrefs().putString("password", adapter.getDetailValue(3));
            profileViewModelbg.getPrefs().putString("name", adapter.getDetailValue(1));
            profileViewModelbg.getPrefs().putString("timeZone", adapter.getDetailValue(9));
            profileViewModelbg.getPrefs().putString("userCountry", adapter.getDetailValue(5));
            profileViewModelbg.getPrefs().putString("dateFormat", adapter.getDetailValue(10));
            profileViewModelbg.getPrefs().putInt("timeFormat", Integer.parseInt(adapter.getDetailValue(11)));
            BaseApplication.Companion.getInstance().refreshUserSettings();

            activity.updateUserRegionFromUserLocation();
            activity.showToast(activity.getString(R.string.profile_updated_successfully));
            AppHelpers.AppHelpersKt.hideKeyboard(activity, (AppCompatImageView) (activity.findCachedView(R.id.btnCancel)));
            ProfileDetailActivity.getProfileViewModel(activity).loadProfileData();
            activity.showLoading();
        } else if (result instanceof Result.Error) {
            AppHelpers.AppHelpersKt.showServerExceptionToast((Result.Error) result, activity);
        }
    }
}
