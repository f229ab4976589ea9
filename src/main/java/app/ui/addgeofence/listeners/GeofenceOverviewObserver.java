/*
 * Reacts to a loading result for the geofence overview list. On success it shows the main layout
 * and the search and add buttons, hides the shimmer placeholder, and loads the returned list into
 * the activity's adapter. On error it shows a toast through the shared server-exception helper.
 * Any other kind of result changes nothing.
 */
package app.ui.addgeofence.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceOverviewActivity;

import app.adapter.GeoFenceOverviewAdapter;
import app.base.Result;
import app.map.AppHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GeofenceOverviewObserver<T> implements Observer<Result<? extends T>> {
    public final AddGeoFenceOverviewActivity activity;

    public GeofenceOverviewObserver(AddGeoFenceOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Result<? extends T> result) {

        // Views are switched before the adapter is touched, so if adapter is unset the layout is
        // already visible when the exception is thrown.
        if (result instanceof Result.Success) {
            Group groupMainLayout = (Group) activity.findCachedViewById(R.id.groupMainLayout);
            Intrinsics.checkNotNullExpressionValue(groupMainLayout, "groupMainLayout");
            groupMainLayout.setVisibility(View.VISIBLE);

            ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) activity.findCachedViewById(R.id.shimmerView);
            Intrinsics.checkNotNullExpressionValue(shimmerView, "shimmerView");
            shimmerView.setVisibility(View.GONE);

            AppCompatImageButton btnSearch = (AppCompatImageButton) activity.findCachedViewById(R.id.btnSearch);
            Intrinsics.checkNotNullExpressionValue(btnSearch, "btnSearch");
            btnSearch.setVisibility(View.VISIBLE);

            AppCompatImageView btnAdd = (AppCompatImageView) activity.findCachedViewById(R.id.btnAdd);
            Intrinsics.checkNotNullExpressionValue(btnAdd, "btnAdd");
            btnAdd.setVisibility(View.VISIBLE);

            GeoFenceOverviewAdapter mAdapter = this.activity.adapter;
            if (mAdapter == null) {
                // The helper always throws, so the throw null after it never runs; it only marks
                // the branch as ending for the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Replace the adapter's list and keep a separate copy of it
            ArrayList alData = (ArrayList) ((Result.Success) result).data;
            // The success payload is cast unchecked to ArrayList: a payload of another type fails
            // with ClassCastException, and a null one fails this check.
            Intrinsics.checkNotNullParameter(alData, "alData");
            mAdapter.setItems(alData);
            mAdapter.setAllItems(new ArrayList<>(alData));
            // A full refresh is signalled because the whole list may differ from the one shown
            // before.
            mAdapter.notifyDataSetChanged();
        } else if (result instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result, this.activity);
        }

    }


}
