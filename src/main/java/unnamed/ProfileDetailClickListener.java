/*
 * Dispatches profile screen controls by action. Action 0 validates the rows of the profile adapter
 * and, if every required row is filled, launches a save coroutine and shows loading. Action 1
 * finishes, 2 marks data as loaded and refreshes the view state, and 3 hides the keyboard and goes
 * back. Action 4 builds a yes/no dialog for deleting the image, 5 opens the image full screen and
 * 6 opens the image picker options. The state read here lives in ProfileDetailActivity and its
 * ProfileViewModel, so target must be that activity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ProfileDataBean;
import com.welratec.minitrakzee.model.ProfileDetail;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;
import com.welratec.minitrakzee.ui.vehicle.FullScreenImageActivity;
import com.welratec.minitrakzee.widget.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.adapter.ProfileDetailAdapter;
import app.profile.DialogCloseListener;
import app.profile.ProfileImagePickerCallback;
import app.profile.ProfileImageRefreshListener;
import app.map.AppHelpersKt;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.SaveProfileDataCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler shared by the controls of the profile screen; {@code action} selects the control.
 */
public final class ProfileDetailClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ProfileDetailClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ProfileDetailActivity profileDetailActivity = (ProfileDetailActivity) this.target;
                int requestCode = ProfileDetailActivity.REQUEST_CODE;
                // The keyboard is closed first, whether or not validation lets the save go ahead.
                AppHelpersKt.hideKeyboard(profileDetailActivity, (AppCompatImageView) profileDetailActivity.findCachedViewById(R.id.btnCancel));
                ProfileDataBean profileDataBean = profileDetailActivity.mProfileViewModel.getProfileData();
                // Without loaded profile data or its detail, the click does nothing: no
                // validation, no save, no loading.
                if (profileDataBean != null && profileDataBean.getProfileDetail() != null) {
                    ProfileDetailAdapter adapter = profileDetailActivity.adapter;
                    String newPassword = "";
                    // Validate the required rows and pick up the password to submit
                    for (ProfileDetail detail : adapter.getDetails()) {
                        switch (detail.getId()) {
                            // Row ids 1, 2, 4, 5 and 6 must have a non-empty display name; row 3
                            // is handled separately and any other id is skipped.
                            case 1:
                                if (detail.getDisplayName().length() == 0) {
                                    profileDetailActivity.showToast(profileDetailActivity.getString(R.string.name_error_message));
                                    return;
                                }
                                continue;
                            case 2:
                                if (detail.getDisplayName().length() == 0) {
                                    profileDetailActivity.showToast(profileDetailActivity.getString(R.string.user_name_error_message));
                                    return;
                                }
                                continue;
                            // Row 3 supplies the password: the row's own display name is used only
                            // when both getFilterText and getSortOrder are empty; otherwise
                            // getFilterText is taken, even when empty. Example: empty filter text
                            // with a non-empty sort order gives an empty password.
                            case 3:
                                if (profileDetailActivity.mProfileViewModel.getFilterText().length() == 0) {
                                    if (profileDetailActivity.mProfileViewModel.getSortOrder().length() == 0) {
                                        newPassword = detail.getDisplayName();
                                        continue;
                                    }
                                }
                                newPassword = profileDetailActivity.mProfileViewModel.getFilterText();
                                continue;
                            case 4:
                                if (detail.getDisplayName().length() == 0) {
                                    profileDetailActivity.showToast(profileDetailActivity.getString(R.string.please_enter_mobile_number));
                                    return;
                                }
                                continue;
                            case 5:
                                if (detail.getDisplayName().length() == 0) {
                                    profileDetailActivity.showToast(profileDetailActivity.getString(R.string.please_enter_country));
                                    return;
                                }
                                continue;
                            case 6:
                                if (detail.getDisplayName().length() == 0) {
                                    profileDetailActivity.showToast(profileDetailActivity.getString(R.string.please_enter_state));
                                    return;
                                }
                                continue;
                            default:
                                continue;
                        }
                    }
                    ProfileViewModel profileViewModel = profileDetailActivity.mProfileViewModel;
                    File profileImageFile = profileViewModel.getPhotoFile();
                    ArrayList<ProfileDetail> alData = profileDetailActivity.adapter.getDetails();
                    // isEditMode is passed as the isImageRemoved argument of the save call.
                    boolean isImageRemoved = profileDetailActivity.isEditMode;
                    // Copied into a final local because a lambda may capture only effectively
                    // final variables, and newPassword is reassigned in the loop.
                    String profileValue = newPassword;
                    // The save runs in the view model scope; loading is shown right after the
                    // launch, without waiting for the result.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SaveProfileDataCoroutineKt.saveProfileData(profileViewModel, profileImageFile, isImageRemoved, alData, profileValue, continuation));
                    profileDetailActivity.showLoading();
                }
                return;
            }
            case 1:
                ((ProfileDetailActivity) this.target).finish();
                return;
            case 2:
                // Setting the flag before updateViewState lets the refresh see the loaded state.
                ProfileDetailActivity.getProfileViewModel((ProfileDetailActivity) this.target).setDataLoaded(true);
                ((ProfileDetailActivity) this.target).updateViewState();
                return;
            case 3: {
                ProfileDetailActivity profileDetailActivity = (ProfileDetailActivity) this.target;
                AppHelpersKt.hideKeyboard(profileDetailActivity, (AppCompatImageView) profileDetailActivity.findCachedViewById(R.id.btnCancel));
                ((ProfileDetailActivity) this.target).onBackPressed();
                return;
            }
            case 4: {
                ProfileDetailActivity profileDetailActivity2 = (ProfileDetailActivity) this.target;
                int requestCode = ProfileDetailActivity.REQUEST_CODE;
                Objects.requireNonNull(profileDetailActivity2);
                // A new dialog is built on every click, using the full-screen image picker style.
                AppCompatDialog appCompatDialog = new AppCompatDialog(profileDetailActivity2, R.style.FullScreenDialogImagePicker);
                View inflate = LayoutInflater.from(profileDetailActivity2).inflate(R.layout.lay_msg_two_button_dialog, null);
                Window window = appCompatDialog.getWindow();
                if (window != null) {
                    // ColorDrawable(0) is fully transparent, so only the inflated layout shows
                    // instead of the default window background.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                appCompatDialog.setContentView(inflate);
                TextView textView = (AppCompatTextView) inflate.findViewById(R.id.tvTitle);
                textView.setText(profileDetailActivity2.getString(R.string.delete_image));
                TextView textView2 = (AppCompatTextView) inflate.findViewById(R.id.tvMessage);
                textView2.setText(profileDetailActivity2.getString(R.string.delete_image_message));
                Button button = (AppCompatButton) inflate.findViewById(R.id.btnOk);
                button.setText(profileDetailActivity2.getString(R.string.yes));
                Button button2 = (AppCompatButton) inflate.findViewById(R.id.btnCancel);
                button2.setText(profileDetailActivity2.getString(R.string.no));
                // Not cancelable, so the back key and outside touches do not close it; its two
                // buttons get their own listeners below.
                appCompatDialog.setCancelable(false);
                ((AppCompatButton) inflate.findViewById(R.id.btnOk)).setOnClickListener(new ProfileImageRefreshListener(profileDetailActivity2, appCompatDialog));
                ((AppCompatButton) inflate.findViewById(R.id.btnCancel)).setOnClickListener(new DialogCloseListener(appCompatDialog));
                appCompatDialog.show();
                return;
            }
            // The full-screen viewer gets getApiUrl when data is marked loaded and getProfileUrl
            // otherwise, under the attachmentPath key.
            case 5:
                ((ProfileDetailActivity) this.target).startActivity(new Intent((ProfileDetailActivity) this.target, FullScreenImageActivity.class).putExtra("attachmentPath", ProfileDetailActivity.getProfileViewModel((ProfileDetailActivity) this.target).isDataLoaded() ? ProfileDetailActivity.getProfileViewModel((ProfileDetailActivity) this.target).getApiUrl() : ProfileDetailActivity.getProfileViewModel((ProfileDetailActivity) this.target).getProfileUrl()));
                return;
            case 6: {
                ProfileDetailActivity profileDetailActivity3 = (ProfileDetailActivity) this.target;
                // The keyboard is hidden against the settings list before the options dialog
                // opens.
                AppHelpersKt.hideKeyboard(profileDetailActivity3, (RecyclerView) profileDetailActivity3.findCachedViewById(R.id.rvProfileSettings));
                ProfileDetailActivity profileDetailActivity4 = (ProfileDetailActivity) this.target;
                Objects.requireNonNull(profileDetailActivity4);
                // The callback is constructed with this same activity and passed to the options
                // dialog.
                ImagePickerActivity.Companion.showOptionsDialog(profileDetailActivity4, new ProfileImagePickerCallback(profileDetailActivity4));
                return;
            }
            default:
                // Any action other than 0 to 6 throws a NullPointerException.
                throw null;
        }
    }
}
