/*
 * Handles a tap on a profile drop-down row. It first calls the adapter's optional onDetailClick
 * callback with the detail and the row position, so the callback still sees the old ids. It then
 * stores the detail's id in the shared ProfileViewModel as both invalidId and invalidSelectionId
 * and redraws the list.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.ProfileDetail;

import app.viewmodel.ProfileViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileDetailAdapter.DropDownViewHolder viewHolder;
    public final ProfileDetail detail;

    @Override
    public final void onClick(View view) {
        Function2<? super ProfileDetail, ? super Integer, Unit> onDetailClick = viewHolder.getAdapter().getOnDetailClick();
        if (onDetailClick != null) {
            onDetailClick.invoke(detail, viewHolder.getAdapterPosition());
        }

        viewHolder.getAdapter().getViewModel().invalidId = detail.getId();

        ProfileDetailAdapter adapter = viewHolder.getAdapter();
        ProfileViewModel viewModel = adapter.getViewModel();
        // This copies the id just set, so both fields end up equal to the tapped detail's id.
        viewModel.invalidSelectionId = viewModel.invalidId;
        // Every row is rebound so each one can reflect the new id.
        adapter.notifyDataSetChanged();
    }

    public ProfileClickListener(ProfileDetailAdapter.DropDownViewHolder viewHolder, ProfileDetail detail) {
        this.viewHolder = viewHolder;
        this.detail = detail;
    }
}
