/*
 * Fills the alert overview screen once the alert list has loaded. On success it reveals the main
 * layout and the search and add buttons, hides the shimmer placeholder, and hands the list to the
 * shared adapter. On error it only shows a toast, so the placeholder stays visible and the buttons
 * stay hidden.
 */
package app.addalert.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.AddAlertOverViewBean;
import com.welratec.minitrakzee.ui.addalert.AddAlertOverviewActivity;

import app.adapter.AlertOverviewAdapter;
import app.base.Result;
import app.map.AppHelpersKt;

import java.util.ArrayList;

public final class AddAlertOverviewObserver<T> implements Observer {
    public final AddAlertOverviewActivity activity;

    public AddAlertOverviewObserver(AddAlertOverviewActivity addAlertOverviewActivity) {
        this.activity = addAlertOverviewActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object result) {
        Result result2 = (Result) result;
        if (result2 instanceof Result.Success) {

            Group groupMainLayout = (Group) this.activity.findCachedViewById(R.id.groupMainLayout);
            groupMainLayout.setVisibility(View.VISIBLE);

            ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) this.activity.findCachedViewById(R.id.shimmerView);
            shimmerView.setVisibility(View.GONE);

            AppCompatImageButton btnSearch = (AppCompatImageButton) this.activity.findCachedViewById(R.id.btnSearch);
            btnSearch.setVisibility(View.VISIBLE);

            AppCompatImageView btnAdd = (AppCompatImageView) this.activity.findCachedViewById(R.id.btnAdd);
            btnAdd.setVisibility(View.VISIBLE);

            AlertOverviewAdapter adapter = this.activity.adapter;
            // Unchecked cast; the success payload is assumed to be an ArrayList of
            // AddAlertOverViewBean.
            ArrayList<AddAlertOverViewBean> alData = (ArrayList) ((Result.Success) result2).data;
            // The adapter keeps two lists: items gets the received list itself and allItems gets a
            // separate copy, so changes made to one list do not reach the other.
            adapter.setItems(alData);
            adapter.setAllItems(new ArrayList(alData));
            // The whole data set was replaced, so every row is redrawn instead of notifying single
            // positions.
            adapter.notifyDataSetChanged();

        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
