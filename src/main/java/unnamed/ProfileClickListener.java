/*
 * Click handler for the profile screen; the mode chooses between closing the screen, opening the
 * details and asking for confirmation. Mode 1 opens ProfileDetailActivity with the loaded profile
 * under the "dataItem" extra, and does nothing while profileData is still null. Mode 2 builds a
 * non-cancelable two-button dialog from lay_msg_two_button_dialog. It labels the buttons yes and
 * no and hands them to DialogConfirmListener and DialogDismissListener.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.profile.DialogConfirmListener;
import app.profile.DialogDismissListener;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ProfileDataBean;
import com.welratec.minitrakzee.ui.profile.ProfileActivity;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final int $super$mode;
    public final Object $activity;

    public ProfileClickListener(final int super$mode, final Object $activity) {
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }

    @Override
    public final void onClick(View it) {
        switch (this.$super$mode) {
            default:
                throw null;
            case 0:
                ((ProfileActivity)$activity).finish();
                break;
            case 1:
                ProfileDataBean profileData = ((ProfileActivity) $activity).profileData;
                if (profileData != null) {
                    ((ProfileActivity) $activity).startActivity(
                            new Intent((ProfileActivity) $activity, ProfileDetailActivity.class)
                                    .putExtra("dataItem", profileData)
                    );
                }
                break;
            case 2:
                // yes/no confirmation dialog
                ProfileActivity activity = (ProfileActivity) $activity;
                int initialState = ProfileActivity.INITIAL_STATE;

                AppCompatDialog dialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
                LayoutInflater inflater = LayoutInflater.from(activity);
                // With a null parent, the root view's own layout_ attributes are not applied; the
                // dialog's content view sizes it instead.
                View rootView = inflater.inflate(R.layout.lay_msg_two_button_dialog, null);

                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the layout's own background show
                    // instead of the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.setContentView(rootView);

                AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
                tvTitle.setText(activity.getString(R.string.profile_overview_8));

                AppCompatTextView tvMessage = rootView.findViewById(R.id.tvMessage);
                tvMessage.setText(activity.getString(R.string.are_you_sure));

                AppCompatButton btnOk = rootView.findViewById(R.id.btnOk);
                btnOk.setText(activity.getString(R.string.yes));

                AppCompatButton btnCancel = rootView.findViewById(R.id.btnCancel);
                btnCancel.setText(activity.getString(R.string.no));

                // Because the dialog is not cancelable, the back key and taps outside leave it
                // open, so the user has to answer with one of the buttons.
                dialog.setCancelable(false);
                // The confirm listener gets the activity as well as the dialog, so the "yes"
                // action can act on this screen; the cancel listener gets only the dialog.
                btnOk.setOnClickListener(new DialogConfirmListener(activity, dialog));
                btnCancel.setOnClickListener(new DialogDismissListener(dialog));
                dialog.show();
                break;
        }
    }
}
