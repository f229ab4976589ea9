package app.ui.form;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import k0.i;
import k0.o.b.p;
import k0.o.c.j;

import app.viewmodel.ProfileViewModel;

public final class DeviceFormSelectionHandler extends j implements p<String, String, i> {
    public final RequestDeviceFormActivity activity;

    public DeviceFormSelectionHandler(RequestDeviceFormActivity requestDeviceFormActivity) {
        super(2);
        this.activity = requestDeviceFormActivity;
    }

    @Override
    public i invoke(String str, String str2) {
        invoke2(str, str2);
        return i.a;
    }

    /**
     * Handles a picker choice. selectionMode 0 sets the country and 1 sets the state. Any other
     * mode, or picking the current id again, changes nothing.
     */
    public final void invoke2(String checkId, String checkName) {
        k0.o.c.i.e(checkId, "checkId");
        k0.o.c.i.e(checkName, "checkName");
        RequestDeviceFormActivity requestDeviceFormActivity = this.activity;
        if (requestDeviceFormActivity.selectionMode == 0) {
            if (!k0.u.e.e(requestDeviceFormActivity.selectedCountryId, checkId, true)) {
                RequestDeviceFormActivity requestDeviceFormActivity2 = this.activity;
                requestDeviceFormActivity2.selectedCountryId = checkId;
                ((DetailScreenTextView) requestDeviceFormActivity2._$_findCachedViewById(R.id.dsTvCountry)).setValueText(checkName);
                // A new country clears the previously chosen state
                ((DetailScreenTextView) this.activity._$_findCachedViewById(R.id.dsTvState)).setValueText("");
                // "-1" marks that no state is chosen yet for the new country.
                this.activity.selectedStateId = "-1";
                ProfileViewModel profileViewModel = this.activity.profileViewModel;
                if (profileViewModel != null) {
                    // checkId must be numeric here, or parseInt throws NumberFormatException after
                    // the country has already been switched.
                    profileViewModel.loadStateData(Integer.parseInt(checkId));
                    this.activity.loadStates();
                    return;
                }
                // Reached when profileViewModel was never set. The country and the cleared state
                // stay applied, but no states are loaded.
                k0.o.c.i.k("mProfileViewModel");
                throw null;
            }
        } else if (requestDeviceFormActivity.selectionMode == 1 && !k0.u.e.e(requestDeviceFormActivity.selectedStateId, checkId, true)) {
            RequestDeviceFormActivity requestDeviceFormActivity3 = this.activity;
            requestDeviceFormActivity3.selectedStateId = checkId;
            ((DetailScreenTextView) requestDeviceFormActivity3._$_findCachedViewById(R.id.dsTvState)).setValueText(checkName);
        }
    }
}
