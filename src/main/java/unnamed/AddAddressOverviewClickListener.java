/*
 * Routes clicks on the address overview screen by an integer action fixed at construction. Action
 * 0 closes the screen, 1 opens the search toolbar and focuses its search field, 2 hides the
 * toolbar and clears the query, and 3 opens the add-address screen for a result. The target is
 * held as Object and cast to AddAddressOverviewActivity on each click, so it must be that activity
 * for every action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;
import com.welratec.minitrakzee.ui.addaddress.AddAddressOverviewActivity;

/**
 * Click handler shared by the buttons of the address overview screen; {@code action} selects the button.
 */
public final class AddAddressOverviewClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Fixed when the listener is built; a value outside 0 to 3 is not rejected until a click
     * reaches the default branch.
     */
    public final int action;

    public AddAddressOverviewClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ((AddAddressOverviewActivity) this.target).finish();
                return;
            case 1:
                // Views come from the activity's findViewCached lookup each time, so repeated
                // lookups of the search view all return the same widget.
                ConstraintLayout constraintLayout = (ConstraintLayout) ((AddAddressOverviewActivity) this.target).findViewCached(R.id.panelSearchToolbar);
                // 0 is View.VISIBLE, so the toolbar panel is shown before the search field inside
                // it is focused.
                constraintLayout.setVisibility(0);
                SearchView searchView = (SearchView) ((AddAddressOverviewActivity) this.target).findViewCached(R.id.searchView);
                searchView.setFocusable(true);
                SearchView searchView2 = (SearchView) ((AddAddressOverviewActivity) this.target).findViewCached(R.id.searchView);
                // Expands the search view out of its icon form; focus is requested only after
                // this, so it lands on the expanded field.
                searchView2.setIconified(false);
                ((SearchView) ((AddAddressOverviewActivity) this.target).findViewCached(R.id.searchView)).requestFocusFromTouch();
                return;
            case 2:
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ((AddAddressOverviewActivity) this.target).findViewCached(R.id.panelSearchToolbar);
                // 8 is View.GONE, so the hidden panel takes no layout space.
                constraintLayout2.setVisibility(8);
                ((SearchView) ((AddAddressOverviewActivity) this.target).findViewCached(R.id.searchView)).clearFocus();
                ((SearchView) ((AddAddressOverviewActivity) this.target).findViewCached(R.id.searchView)).setQuery("", true);
                return;
            // Started for a result with request code 2002, which the activity's result handler
            // must use to recognise the reply from the add-address screen.
            case 3:
                ((AddAddressOverviewActivity) this.target).startActivityForResult(new Intent((AddAddressOverviewActivity) this.target, AddAddressActivity.class), 2002);
                return;
            default:
                // Throwing null raises a NullPointerException for any unknown action.
                throw null;
        }
    }
}
