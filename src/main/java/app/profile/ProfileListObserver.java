/*
 * Applies the list result to ProfileActivity's settings adapter. Every result hides the loading
 * indicator; success stores the list size as vehicleCount and redraws the list, and an error shows
 * a server-error toast.
 */
package app.profile;

import androidx.lifecycle.Observer;

import com.welratec.minitrakzee.ui.profile.ProfileActivity;

import java.util.ArrayList;

import app.adapter.SettingsWidgetAdapter;
import app.base.Result;
import app.map.AppHelpersKt;

public final class ProfileListObserver<T> implements Observer<T> {

    public final ProfileActivity activity;

    public ProfileListObserver(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onChanged(T t) {
        Result result = (Result) t;
        this.activity.hideLoading();
        if (result instanceof Result.Success) {
            SettingsWidgetAdapter settingsWidgetAdapter = this.activity.adapter;
            // Only the size is kept, not the items: a list of 3 sets vehicleCount to 3. The
            // payload must be an ArrayList or the cast throws.
            settingsWidgetAdapter.vehicleCount = ((ArrayList) ((Result.Success) result).data).size();
            SettingsWidgetAdapter settingsWidgetAdapter2 = this.activity.adapter;
            settingsWidgetAdapter2.notifyDataSetChanged();
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, this.activity);
        }
    }
}
