/*
 * Click handler for the geofence overview screen; the mode selects going back, opening the search
 * bar, closing it, or starting AddGeoFenceActivity for a result. Opening and closing are
 * mirror-image steps on the same two views, panelSearchToolbar and searchView. Each view is
 * fetched again through the activity's findCachedViewById before every call.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceOverviewActivity;

public final class GeoFenceSearchClickListener implements View.OnClickListener {
    public final int $super$mode;
    public final Object $activity;

    @Override
    public final void onClick(View it) {
        switch (this.$super$mode) {
            default:
                throw null;
            case 0:
                ((AddGeoFenceOverviewActivity)$activity).onBackPressed();
                break;
            case 1:
                // open the search toolbar
                ConstraintLayout panelSearchToolbar = (ConstraintLayout)((AddGeoFenceOverviewActivity)$activity).findCachedViewById(R.id.panelSearchToolbar);
                // 0 is View.VISIBLE. setIconified(false) then expands the SearchView so its text
                // field shows, and requestFocusFromTouch puts the cursor in it.
                panelSearchToolbar.setVisibility(0);
                SearchView searchView = (SearchView)((AddGeoFenceOverviewActivity)$activity).findCachedViewById(R.id.searchView);
                searchView.setFocusable(true);
                searchView = (SearchView)((AddGeoFenceOverviewActivity)$activity).findCachedViewById(R.id.searchView);
                searchView.setIconified(false);
                searchView = (SearchView)((AddGeoFenceOverviewActivity)$activity).findCachedViewById(R.id.searchView);
                searchView.requestFocusFromTouch();
                break;
            case 2:
                // close the search toolbar and clear the query
                panelSearchToolbar = (ConstraintLayout)((AddGeoFenceOverviewActivity)$activity).findCachedViewById(R.id.panelSearchToolbar);
                // 8 is View.GONE, so the hidden panel also gives up its layout space.
                panelSearchToolbar.setVisibility(8);
                searchView = (SearchView)((AddGeoFenceOverviewActivity)$activity).findCachedViewById(R.id.searchView);
                searchView.clearFocus();
                searchView = (SearchView)((AddGeoFenceOverviewActivity)$activity).findCachedViewById(R.id.searchView);
                // Focus is cleared first and then the text is emptied, so the next open starts
                // from a blank query.
                searchView.setQuery((CharSequence) "", true);
                break;
            case 3:
                ((AddGeoFenceOverviewActivity)$activity).startActivityForResult(new Intent((AddGeoFenceOverviewActivity)$activity, AddGeoFenceActivity.class), 3003);
                break;
        }
    }

    public GeoFenceSearchClickListener(final int super$mode, final Object $activity) {
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }
}
