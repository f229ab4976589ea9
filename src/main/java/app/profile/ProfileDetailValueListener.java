/*
 * Kotlin two-argument callback run when a value is picked for one profile detail row. It stores
 * the picked id and display name on that row and redraws the whole adapter. A changed value also
 * sets the view model's uploading flag. For the row with id 5, a changed value additionally clears
 * the option items, blanks row 6 and reloads data keyed by the new id behind a loading indicator.
 */
package app.profile;

import kotlin.text.StringsKt;

import com.welratec.minitrakzee.model.ProfileDetail;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Profile detail value listener
 */
public final class ProfileDetailValueListener extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final ProfileDetailActivity activity;
    public final ProfileDetail detail;

    public ProfileDetailValueListener(ProfileDetailActivity activity, ProfileDetail profileDetail) {
        super(2);
        this.activity = activity;
        this.detail = profileDetail;
    }

    @Override
    public Unit invoke(String id, String name) {
        // Both comparisons ignore case and run before setValue, so they compare against the old
        // value. The id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException.
        if (detail.getId() == 5 && !StringsKt.equals(detail.getValue(), id, true)) {
            activity.optionItems.clear();
            ProfileDetailActivity.getAdapter(activity).updateDetailValue(6, "", "");
            // The same parsed id is given to setPageSize and to loadStateData.
            ProfileDetailActivity.getProfileViewModel(activity).setPageSize(Integer.parseInt(id));
            ProfileDetailActivity.getProfileViewModel(activity).loadStateData(Integer.parseInt(id));
            activity.showLoading();
        }
        if (!StringsKt.equals(id, detail.getValue(), true)) {
            ProfileDetailActivity.getProfileViewModel(activity).setUploading(true);
        }
        detail.setValue(id);
        detail.setDisplayName(name);
        ProfileDetailActivity.getAdapter(activity).notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
