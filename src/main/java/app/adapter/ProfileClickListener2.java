/*
 * Handles a click on a password row: it first runs the adapter's optional detail callback, then
 * records the clicked profile's id in the view model and rebinds every row.
 */
package app.adapter;

import android.view.View;

import app.viewmodel.ProfileViewModel;

import com.welratec.minitrakzee.model.ProfileDetail;

public final class ProfileClickListener2 implements View.OnClickListener {
    public final ProfileDetailAdapter.PasswordViewHolder holder;
    public final ProfileDetail profile;

    public ProfileClickListener2(ProfileDetailAdapter.PasswordViewHolder holder, ProfileDetail profile) {
        this.holder = holder;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function2 onDetailClick = holder.getAdapter().getOnDetailClick();
        if (onDetailClick != null) {
            // The callback runs before the ids change, so it still sees the view model's previous
            // invalidId and invalidSelectionId.
            onDetailClick.invoke(profile, holder.getAdapterPosition());
        }
        holder.getAdapter().getViewModel().invalidId = profile.getId();
        ProfileDetailAdapter adapter = holder.getAdapter();
        ProfileViewModel viewModel = adapter.getViewModel();
        // The selection id is copied from invalidId, so both fields end up holding the clicked
        // profile's id.
        viewModel.invalidSelectionId = viewModel.invalidId;
        // A full data-set change rebinds every row, so rows bound from the old selection id are
        // redrawn too.
        adapter.notifyDataSetChanged();
    }
}
