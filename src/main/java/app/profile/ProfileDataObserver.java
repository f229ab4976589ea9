/*
 * Applies the profile-data result to ProfileActivity. An error shows the server-error toast, and
 * any result that is neither success nor error is ignored. Success changes the visibility of the
 * profile scroll view and the shimmer placeholder, then stores the data as a new ProfileDataBean.
 */
package app.profile;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ProfileDataBean;
import com.welratec.minitrakzee.ui.profile.ProfileActivity;

import java.util.ArrayList;

import app.base.Result;

public final class ProfileDataObserver<T> implements Observer<T> {

    public final ProfileActivity activity;

    public ProfileDataObserver(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onChanged(T t) {
        Result result = (Result) t;
        if (!(result instanceof Result.Success)) {
            if (result instanceof Result.Error) {
                this.activity.showServerErrorToast();
                return;
            }
            return;
        }
        NestedScrollView nsvProfile = (NestedScrollView) this.activity.findCachedViewById(R.id.nsvProfile);
        nsvProfile.setVisibility(0);
        ShimmerFrameLayout shimmerProfile = (ShimmerFrameLayout) this.activity.findCachedViewById(R.id.shimmerProfile);
        shimmerProfile.setVisibility(8);
        Result.Success success = (Result.Success) result;
        // The success payload must be an ArrayList or this cast throws; each success replaces the
        // previous profileData with a fresh bean.
        this.activity.profileData = new ProfileDataBean((ArrayList) success.data);
    }
}
