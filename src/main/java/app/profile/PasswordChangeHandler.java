/*
 * Callback that receives the new password from ChangePasswordDialog and writes it into the profile
 * detail adapter. It passes 3, the id whose row opens that dialog in ProfileDetailClickHandler,
 * and the same string for both remaining arguments.
 */
package app.profile;

import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PasswordChangeHandler extends Lambda<Unit> implements Function1<String, Unit> {

    public final ProfileDetailActivity activity;

    public PasswordChangeHandler(ProfileDetailActivity profileDetailActivity) {
        super(1);
        this.activity = profileDetailActivity;
    }

    @Override
    public Unit invoke(String str) {
        ProfileDetailActivity.getAdapter(this.activity).updateDetailValue(3, str, str);
        return Unit.INSTANCE;
    }
}
