/*
 * Handles a tap on a row of the profile-details list. It hides the keyboard, titles the shared
 * drop-down dialog with the row's label and then branches on the row's id. Id 3 pre-fills and
 * opens ChangePasswordDialog and returns. Ids 5, 6, 8, 9, 10 and 11 load their matching option
 * list into the drop-down together with the row's current value. Every other id keeps whatever
 * items the drop-down already holds. For all ids but 3, a new ProfileDetailValueListener bound to
 * the tapped row is attached before the drop-down is shown.
 */
package app.profile;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ProfileDetail;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;
import com.welratec.minitrakzee.widget.PasswordEditText;

import app.map.AppHelpersKt;
import app.ui.filter.SingleSelectionDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProfileDetailClickHandler extends Lambda<Unit> implements Function2<ProfileDetail, Integer, Unit> {

    public final ProfileDetailActivity activity;

    public ProfileDetailClickHandler(ProfileDetailActivity profileDetailActivity) {
        super(2);
        this.activity = profileDetailActivity;
    }

    @Override
    public Unit invoke(ProfileDetail profileDetail, Integer num) {
        // Bridge for the boxed Function2 call: it unboxes the position and delegates to the int
        // overload, so a null position throws here.
        invoke(profileDetail, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ProfileDetail profileDetail, int i) {
        ProfileDetailActivity profileDetailActivity = this.activity;
        AppHelpersKt.hideKeyboard(profileDetailActivity, (RecyclerView) profileDetailActivity.findCachedViewById(R.id.rvProfileSettings));
        ProfileDetailActivity profileDetailActivity2 = this.activity;
        SingleSelectionDialog dropDownDialog = profileDetailActivity2.dropDownDialog;
        // Set before the switch, so it runs for id 3 too, even though the drop-down is not shown
        // for that row.
        dropDownDialog.setTitleText(profileDetail.getLabel());
        switch (profileDetail.getId()) {
            case 3: {
                // The password item opens its own dialog instead of the drop-down
                ChangePasswordDialog changePasswordDialog = profileDetailActivity2.changePasswordDialog;
                String string = profileDetailActivity2.getString(R.string.password);
                TextView tvTitle = (AppCompatTextView) changePasswordDialog.findViewById(R.id.tvTitle);
                tvTitle.setText(string);
                ((PasswordEditText) changePasswordDialog.findViewById(R.id.edOldPassword)).setText(changePasswordDialog.viewModel.getSearchText());
                ((PasswordEditText) changePasswordDialog.findViewById(R.id.edNewPassword)).setText(changePasswordDialog.viewModel.getFilterText());
                ((PasswordEditText) changePasswordDialog.findViewById(R.id.edReTypePassword)).setText(changePasswordDialog.viewModel.getSortOrder());
                // The fields above are filled from searchText, filterText and sortOrder, where the
                // dialog's Save handler stores the old, new and retyped passwords, so earlier
                // input reappears when the dialog is reopened.
                ChangePasswordDialog changePasswordDialog2 = profileDetailActivity2.changePasswordDialog;
                changePasswordDialog2.show();
                // Returning here skips the listener assignment and the drop-down show below for
                // the password row.
                return;
            }
            case 5: {
                SingleSelectionDialog dropDownDialog2 = profileDetailActivity2.dropDownDialog;
                dropDownDialog2.setItems(profileDetailActivity2.pendingItems, profileDetail.getValue());
                break;
            }
            case 6: {
                SingleSelectionDialog dropDownDialog2 = profileDetailActivity2.dropDownDialog;
                dropDownDialog2.setItems(profileDetailActivity2.optionItems, profileDetail.getValue());
                break;
            }
            case 8: {
                SingleSelectionDialog dropDownDialog2 = profileDetailActivity2.dropDownDialog;
                dropDownDialog2.setItems(profileDetailActivity2.choiceItems, profileDetail.getValue());
                break;
            }
            case 9: {
                SingleSelectionDialog dropDownDialog2 = profileDetailActivity2.dropDownDialog;
                dropDownDialog2.setItems(profileDetailActivity2.extraItems, profileDetail.getValue());
                break;
            }
            case 10: {
                SingleSelectionDialog dropDownDialog2 = profileDetailActivity2.dropDownDialog;
                dropDownDialog2.setItems(profileDetailActivity2.dateFormats, profileDetail.getValue());
                break;
            }
            case 11: {
                SingleSelectionDialog dropDownDialog2 = profileDetailActivity2.dropDownDialog;
                dropDownDialog2.setItems(profileDetailActivity2.timeFormats, profileDetail.getValue());
                break;
            }
            default:
                break;
        }
        SingleSelectionDialog dropDownDialog3 = profileDetailActivity2.dropDownDialog;
        // Replaced on every tap, so a selection is routed to the row just tapped rather than an
        // earlier one.
        dropDownDialog3.itemSelectedListener = new ProfileDetailValueListener(profileDetailActivity2, profileDetail);
        SingleSelectionDialog dropDownDialog4 = profileDetailActivity2.dropDownDialog;
        dropDownDialog4.show();
    }
}
