/*
 * Full-screen dialog that collects the old, new and retyped password, checks them in a fixed order
 * and, when all checks pass, stores them in ProfileViewModel and reports the new password through
 * onPasswordChanged. The Save handler looks up each PasswordEditText by id every time it reads
 * one. It stops at the first failed check with a toast and leaves the dialog open. The three
 * values are stored through setSearchText, setFilterText and setSortOrder.
 * ProfileDetailClickHandler reads them back to pre-fill the fields the next time the dialog is
 * shown.
 */
package app.profile;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.widget.PasswordEditText;

import java.util.Objects;

import app.di.AppServices;
import app.di.DefaultAppServices;
import app.map.AppHelpersKt;
import app.viewmodel.ProfileViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ChangePasswordDialog extends AppCompatDialog {

    public final ProfileViewModel viewModel;
    /**
     * Optional listener, invoked with the untrimmed new password just before a successful save
     * dismisses the dialog; when null, the save still completes but nothing is notified.
     */
    public Function1<? super String, Unit> onPasswordChanged;

    public ChangePasswordDialog(final Context context, ProfileViewModel profileViewModel) {
        super(context, R.style.FullScreenDialogUpDownAnimation);
        this.viewModel = profileViewModel;
        // With this off, back presses and touches outside do not cancel the dialog; only the back
        // arrow, Save and onBackPressed close it, each by calling dismiss.
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_change_password, (ViewGroup) null));
        ((AppCompatImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Hides the keyboard before dismissing so it does not stay over the screen
                // beneath; the back arrow stores nothing in the view model.
                AppHelpersKt.hideKeyboard(context, (AppCompatImageView) ChangePasswordDialog.this.findViewById(R.id.ivBack));
                ChangePasswordDialog.this.dismiss();
            }
        });
        ((AppCompatImageButton) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PasswordEditText edOldPassword = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edOldPassword);
                Editable text = edOldPassword.getText();
                // Only null or zero-length text fails here; whitespace-only text passes and then
                // fails the trimmed comparison with the stored password below.
                if (text == null || text.length() == 0) {
                    Context context2 = ChangePasswordDialog.this.getContext();
                    AppHelpersKt.makeToast(context2, ChangePasswordDialog.this.getContext().getString(R.string.old_password_error_message));
                    return;
                }
                // Lazily create the shared services instance
                if (DefaultAppServices.instance == null) {
                    DefaultAppServices.instance = new DefaultAppServices();
                }
                AppServices appServices = DefaultAppServices.instance;
                // The entry is trimmed before comparing, so " abc " matches a stored "abc", but a
                // stored value that has surrounding spaces can never match.
                String k = appServices.preferences().getStringOrEmpty("password");
                PasswordEditText edOldPassword2 = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edOldPassword);
                // The entered old password must match the stored one
                if (!Objects.equals(k, StringsKt.trim((CharSequence) String.valueOf(edOldPassword2.getText())).toString())) {
                    Context context3 = ChangePasswordDialog.this.getContext();
                    AppHelpersKt.makeToast(context3, ChangePasswordDialog.this.getContext().getString(R.string.old_password_validation_message));
                    return;
                }
                PasswordEditText edNewPassword = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edNewPassword);
                Editable text2 = edNewPassword.getText();
                if (text2 == null || text2.length() == 0) {
                    Context context4 = ChangePasswordDialog.this.getContext();
                    AppHelpersKt.makeToast(context4, ChangePasswordDialog.this.getContext().getString(R.string.new_password_error_message));
                    return;
                }
                PasswordEditText edReTypePassword = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edReTypePassword);
                Editable text3 = edReTypePassword.getText();
                if (text3 == null || text3.length() == 0) {
                    Context context5 = ChangePasswordDialog.this.getContext();
                    AppHelpersKt.makeToast(context5, ChangePasswordDialog.this.getContext().getString(R.string.confirm_password_error_message));
                    return;
                }
                PasswordEditText edOldPassword3 = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edOldPassword);
                String obj = StringsKt.trim((CharSequence) String.valueOf(edOldPassword3.getText())).toString();
                PasswordEditText edNewPassword2 = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edNewPassword);
                // Both sides are trimmed, so "abc" and " abc " count as the same password and are
                // rejected with the same-password message.
                if (obj.equals(StringsKt.trim((CharSequence) String.valueOf(edNewPassword2.getText())).toString())) {
                    Context context6 = ChangePasswordDialog.this.getContext();
                    AppHelpersKt.makeToast(context6, ChangePasswordDialog.this.getContext().getString(R.string.old_new_same_password_validation_message));
                    return;
                }
                PasswordEditText edReTypePassword2 = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edReTypePassword);
                String valueOf = String.valueOf(edReTypePassword2.getText());
                PasswordEditText edNewPassword3 = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edNewPassword);
                // Unlike the checks above, this comparison is untrimmed and case-sensitive: "abc"
                // against "abc " fails with the mismatch message.
                if (!StringsKt.equals(valueOf, String.valueOf(edNewPassword3.getText()), false)) {
                    Context context7 = ChangePasswordDialog.this.getContext();
                    AppHelpersKt.makeToast(context7, ChangePasswordDialog.this.getContext().getString(R.string.password_match_error_message));
                    return;
                }
                ProfileViewModel profileViewModel2 = ChangePasswordDialog.this.viewModel;
                PasswordEditText edOldPassword4 = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edOldPassword);
                String valueOf2 = String.valueOf(edOldPassword4.getText());
                // All checks passed; the raw, untrimmed texts go to the view model (old to
                // searchText, new to filterText, retyped to sortOrder), so reopening the dialog
                // restores them.
                profileViewModel2.setSearchText(valueOf2);
                ProfileViewModel profileViewModel3 = ChangePasswordDialog.this.viewModel;
                PasswordEditText edNewPassword4 = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edNewPassword);
                String valueOf3 = String.valueOf(edNewPassword4.getText());
                profileViewModel3.setFilterText(valueOf3);
                ProfileViewModel profileViewModel4 = ChangePasswordDialog.this.viewModel;
                PasswordEditText edReTypePassword3 = (PasswordEditText) ChangePasswordDialog.this.findViewById(R.id.edReTypePassword);
                String valueOf4 = String.valueOf(edReTypePassword3.getText());
                profileViewModel4.setSortOrder(valueOf4);
                ProfileViewModel profileViewModel5 = ChangePasswordDialog.this.viewModel;
                // Raises the uploading flag; ProfileClearListener lowers it again.
                profileViewModel5.setUploading(true);
                Function1<? super String, Unit> callback = ChangePasswordDialog.this.onPasswordChanged;
                if (callback != null) {
                    // Reads the new password back from filterText, set above, so the callback
                    // receives exactly the untrimmed new-password text.
                    callback.invoke(profileViewModel5.getFilterText());
                }
                ChangePasswordDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the default back handling does not close it; the
        // explicit dismiss does.
        super.onBackPressed();
        dismiss();
    }
}
