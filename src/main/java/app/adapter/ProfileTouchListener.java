/*
 * Watches touches on a profile edit-text row. When the finger lifts, it posts work to the row view
 * that records the detail's id in the ProfileViewModel. If that id differs from the current
 * selection, the posted work hides the keyboard for the row's edtValue field, redraws the list and
 * makes the id the new selection.
 */
package app.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ProfileDetail;
import com.welratec.minitrakzee.widget.PasswordEditText;

import app.map.AppHelpersKt;
import app.viewmodel.ProfileViewModel;

public final class ProfileTouchListener implements View.OnTouchListener {
    public final ProfileDetailAdapter.EditTextViewHolder viewHolder;
    public final ProfileDetail detail;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // Posting defers the work until the current touch dispatch has finished, so the field
            // handles ACTION_UP first.
            viewHolder.itemView.post(() -> {
                viewHolder.getAdapter().getViewModel().invalidId = detail.getId();
                ProfileViewModel viewModel = viewHolder.getAdapter().getViewModel();
                // Touching the row that is already selected does nothing. For example, with the
                // selection at 5, touching id 5 is skipped, while touching id 7 hides the
                // keyboard, redraws and moves the selection to 7.
                if (viewModel.invalidSelectionId != viewModel.invalidId) {
                    Context context = viewHolder.itemView.getContext();
                    AppHelpersKt.hideKeyboard(context, (PasswordEditText) viewHolder.itemView.findViewById(R.id.edtValue));
                    viewHolder.getAdapter().notifyDataSetChanged();
                    ProfileViewModel currentViewModel = viewHolder.getAdapter().getViewModel();
                    currentViewModel.invalidSelectionId = currentViewModel.invalidId;
                }
            });
        }
        // Returning false leaves the event unconsumed, so the edit text still receives it.
        return false;
    }

    public ProfileTouchListener(ProfileDetailAdapter.EditTextViewHolder viewHolder, ProfileDetail detail) {
        this.viewHolder = viewHolder;
        this.detail = detail;
    }
}
