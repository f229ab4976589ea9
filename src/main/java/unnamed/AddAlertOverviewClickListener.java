/*
 * Routes clicks on the alert overview screen by an integer action fixed at construction. Action 0
 * closes the screen, 1 opens the search toolbar and focuses its search field, 2 hides the toolbar
 * and clears the query, and 3 opens the add-alert screen for a result. The target is held as
 * Object and cast to AddAlertOverviewActivity on each click, so it must be that activity for every
 * action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.ui.addalert.AddAlertOverviewActivity;

/**
 * Click handler shared by the buttons of the alert overview screen; {@code action} selects the button.
 */
public final class AddAlertOverviewClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Fixed when the listener is built; a value outside 0 to 3 is not rejected until a click
     * reaches the default branch.
     */
    public final int action;

    public AddAlertOverviewClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ((AddAlertOverviewActivity) this.target).finish();
                return;
            case 1:
                // Views come from the activity's findCachedViewById lookup, so each lookup of the
                // search view returns the same widget.
                ConstraintLayout constraintLayout = (ConstraintLayout) ((AddAlertOverviewActivity) this.target).findCachedViewById(R.id.panelSearchToolbar);
                // 0 is View.VISIBLE, so the toolbar panel is shown before the search field inside
                // it is focused.
                constraintLayout.setVisibility(0);
                SearchView searchView = (SearchView) ((AddAlertOverviewActivity) this.target).findCachedViewById(R.id.searchView);
                searchView.setFocusable(true);
                SearchView searchView2 = (SearchView) ((AddAlertOverviewActivity) this.target).findCachedViewById(R.id.searchView);
                // Expands the search view out of its icon form; focus is requested only after
                // this, so it lands on the expanded field.
                searchView2.setIconified(false);
                ((SearchView) ((AddAlertOverviewActivity) this.target).findCachedViewById(R.id.searchView)).requestFocusFromTouch();
                return;
            case 2:
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ((AddAlertOverviewActivity) this.target).findCachedViewById(R.id.panelSearchToolbar);
                // 8 is View.GONE, so the hidden panel takes no layout space.
                constraintLayout2.setVisibility(8);
                ((SearchView) ((AddAlertOverviewActivity) this.target).findCachedViewById(R.id.searchView)).clearFocus();
                ((SearchView) ((AddAlertOverviewActivity) this.target).findCachedViewById(R.id.searchView)).setQuery("", true);
                return;
            // Started for a result with request code 3003, which the activity's result handler
            // must use to recognise the reply from the add-alert screen.
            case 3:
                ((AddAlertOverviewActivity) this.target).startActivityForResult(new Intent((AddAlertOverviewActivity) this.target, AddAlertActivity.class), 3003);
                return;
            default:
                // Throwing null raises a NullPointerException for any unknown action.
                throw null;
        }
    }
}
