/*
 * Handles the three clickable controls of the acknowledgement screen and picks its action from
 * clickType. Type 0 hands off to the activity's back handling. Type 1 opens the search toolbar and
 * puts the search field in focus. Type 2 closes the toolbar and clears the query. The activity is
 * stored as Object and cast to ReminderAcknowledgementActivity on each use, so it must be that
 * class. Any other type value throws when clicked.
 */
package com.welratec.minitrakzee.ui.reminder;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welratec.minitrakzee.R;

public final class AcknowledgementClickListener implements View.OnClickListener {
    public final Object activity;
    public final int clickType;
    public AcknowledgementClickListener(int clickType, Object activity) {
        this.clickType = clickType;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        int i = clickType;
        // Type 0 reaches the activity's onBackPressed override, which closes an open search panel
        // before leaving the screen.
        if (i == 0) {
            ((ReminderAcknowledgementActivity)activity).onBackPressed();
            return;
        }
        if (i != 1) {
            if (i != 2) {
                throw null;
            }
            ConstraintLayout panelSearchToolbar = (ConstraintLayout) ((ReminderAcknowledgementActivity)activity).findCachedViewById(R.id.panelSearchToolbar);
            // 8 is View.GONE.
            panelSearchToolbar.setVisibility(8);
            ((SearchView)((ReminderAcknowledgementActivity)activity).findCachedViewById(R.id.searchView)).clearFocus();
            ((SearchView)((ReminderAcknowledgementActivity)activity).findCachedViewById(R.id.searchView)).setQuery("", true);
            return;
        }
        ConstraintLayout panelSearchToolbar = (ConstraintLayout) ((ReminderAcknowledgementActivity)activity).findCachedViewById(R.id.panelSearchToolbar);
        // 0 is View.VISIBLE.
        panelSearchToolbar.setVisibility(0);
        SearchView searchView = (SearchView) ((ReminderAcknowledgementActivity)activity).findCachedViewById(R.id.searchView);
        searchView.setFocusable(true);
        SearchView searchView2 = (SearchView) ((ReminderAcknowledgementActivity)activity).findCachedViewById(R.id.searchView);
        // Setting iconified to false expands the SearchView into its text field, so the focus
        // request below has a field to land on.
        searchView2.setIconified(false);
        ((SearchView)((ReminderAcknowledgementActivity)activity).findCachedViewById(R.id.searchView)).requestFocusFromTouch();
    }
}
