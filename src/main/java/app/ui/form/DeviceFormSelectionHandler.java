/*
 * Applies a dropdown choice, given as an id and a display name, to the device request form. The
 * activity's dropdown type decides the target. Type 0 sets the country, clears the state and asks
 * the profile view model to load that country's states. Type 1 sets the state. The activity holds
 * all of the selection state, and this handler only reads and writes it through its accessors.
 */
package app.ui.form;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.viewmodel.ProfileViewModel;

public final class DeviceFormSelectionHandler extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final RequestDeviceFormActivity activity;

    public DeviceFormSelectionHandler(RequestDeviceFormActivity requestDeviceFormActivity) {
        super(2);
        this.activity = requestDeviceFormActivity;
    }

    /**
     * The Kotlin function entry point, which hands the work to invoke2 and always returns Unit.
     */
    @Override
    public Unit invoke(String str, String str2) {
        invoke2(str, str2);
        return Unit.INSTANCE;
    }

    public final void invoke2(String checkId, String checkName) {
        Intrinsics.checkNotNullParameter(checkId, "checkId");
        Intrinsics.checkNotNullParameter(checkName, "checkName");
        RequestDeviceFormActivity requestDeviceFormActivity = this.activity;
        // Any dropdown type other than 0 or 1 falls through both branches and changes nothing.
        if (requestDeviceFormActivity.getDropDownType() == 0) {
            // Ids are compared ignoring case, so picking the current country again skips the reset
            // and the reload.
            if (!StringsKt.equals(requestDeviceFormActivity.getSelectedCountryId(), checkId, true)) {
                RequestDeviceFormActivity requestDeviceFormActivity2 = this.activity;
                requestDeviceFormActivity2.setSelectedCountryId(checkId);
                ((DetailScreenTextView) requestDeviceFormActivity2.findViewById(R.id.dsTvCountry)).setValueText(checkName);
                // A new country clears the previously chosen state
                ((DetailScreenTextView) this.activity.findViewById(R.id.dsTvState)).setValueText("");
                // "-1" is stored as the no-state marker, so the old state id is not kept alongside
                // the new country.
                this.activity.setSelectedStateId("-1");
                ProfileViewModel profileViewModel = this.activity.profileViewModel;
                if (profileViewModel != null) {
                    // checkId must parse as a decimal int; otherwise NumberFormatException is
                    // thrown after the country fields have already changed. The loading indicator
                    // is shown only after the request is made.
                    profileViewModel.loadStateData(Integer.parseInt(checkId));
                    this.activity.showLoading();
                    return;
                }
                // An unset view model ends the call with an exception, even though the country and
                // state fields were already updated.
                Intrinsics.throwUninitializedPropertyAccessException("mProfileViewModel");
                throw null;
            }
        } else if (requestDeviceFormActivity.getDropDownType() == 1 && !StringsKt.equals(requestDeviceFormActivity.getSelectedStateId(), checkId, true)) {
            RequestDeviceFormActivity requestDeviceFormActivity3 = this.activity;
            requestDeviceFormActivity3.setSelectedStateId(checkId);
            ((DetailScreenTextView) requestDeviceFormActivity3.findViewById(R.id.dsTvState)).setValueText(checkName);
        }
    }
}
