/*
 * Fills the address overview screen when its address list result arrives. On success it shows the
 * main layout group, hides the shimmer placeholder and reveals the search and add buttons. It then
 * loads the list into the activity's adapter as two separate lists holding the same entries, and
 * refreshes it. On error it shows a server-exception toast and does not touch the placeholder or
 * buttons.
 */
package app.addaddress.ui;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addaddress.AddAddressOverviewActivity;

import app.adapter.AddressOverviewAdapter;
import app.base.Result;
import app.map.AppHelpersKt;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class OverviewObserver<T> implements Observer {
    public final AddAddressOverviewActivity activity;

    public OverviewObserver(AddAddressOverviewActivity addAddressOverviewActivity) {
        this.activity = addAddressOverviewActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        Result result2 = (Result) o;
        if (result2 instanceof Result.Success) {
            // The visibility changes come before the adapter check, so they take effect even if
            // the adapter is null and the method then throws.
            Group group = (Group) this.activity.findViewCached(R.id.groupMainLayout);
            Intrinsics.checkNotNullExpressionValue(group, "groupMainLayout");
            group.setVisibility(0);
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) this.activity.findViewCached(R.id.shimmerView);
            Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "shimmerView");
            shimmerFrameLayout.setVisibility(8);
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) this.activity.findViewCached(R.id.btnSearch);
            Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "btnSearch");
            appCompatImageButton.setVisibility(0);
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.activity.findViewCached(R.id.btnAdd);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "btnAdd");
            appCompatImageView.setVisibility(0);
            // A null adapter reaches the else branch, which throws Kotlin's uninitialized-property
            // exception naming adapter.
            AddressOverviewAdapter adapter = this.activity.adapter;
            if (adapter != null) {
                ArrayList alData = (ArrayList) ((Result.Success) result2).data;
                Intrinsics.checkNotNullParameter(alData, "alData");
                // Keep the full list and a copy that filtering works on
                adapter.setItems(alData);
                // A separate ArrayList is passed, so adding or removing entries in one list does
                // not change the other.
                adapter.setAllItems(new ArrayList<>(alData));
                // A full refresh, since the whole content is replaced and the result carries no
                // per-row changes.
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
