/*
 * Kotlin one-argument callback that shows or hides the profile screen's delete button. The button
 * is visible only when the passed flag is true and the profile view model reports its data as
 * loaded. In every other case it is set to GONE, so it takes no layout space.
 */
package app.profile;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Delete button visibility listener
 */
public final class DeleteButtonVisibilityListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ProfileDetailActivity activity;

    public DeleteButtonVisibilityListener(ProfileDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean obj) {
        // The flag is unboxed first, so a null argument throws NullPointerException. When the flag
        // is false, the && skips the loaded check.
        if (obj.booleanValue() && ProfileDetailActivity.getProfileViewModel(activity).isDataLoaded()) {
            AppCompatImageButton btnDelete = (AppCompatImageButton) activity.findCachedViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            AppCompatImageButton btnDelete2 = (AppCompatImageButton) activity.findCachedViewById(R.id.btnDelete);
            btnDelete2.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
