/*
 * Handles the add and back buttons of the reminder overview fragment, choosing the action from
 * clickType. Type 0 prepares a blank reminder in the shared ReminderViewModel and navigates to the
 * add-reminder destination. Type 1 sends the back press to the host activity. The fragment is held
 * as Object and cast to ReminderOverviewFragment, and its ViewModel is read through the fragment's
 * static getViewModel.
 */
package com.welratec.minitrakzee.ui.reminder;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ReminderOverviewItem;

public final class OverviewClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int clickType;
    public OverviewClickListener(int clickType, Object fragment) {
        this.clickType = clickType;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        int i = clickType;
        if (i == 0) {
            // Refreshing is false here, while the fragment's item-click path sets it to true for
            // an existing reminder.
            ReminderOverviewFragment.getViewModel((ReminderOverviewFragment)this.fragment).setRefreshing(false);
            // A new empty item is posted so the add screen starts blank instead of showing the
            // last selected reminder.
            ReminderOverviewFragment.getViewModel((ReminderOverviewFragment)this.fragment).getSelectedReminderLiveData().postValue(new ReminderOverviewItem());
            ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.action_reminderOverviewFragment_to_addReminderFragment);
            NavController navController = NavHostFragment.findNavController((ReminderOverviewFragment)fragment);
            navController.navigate(action);
            return;
        }
        if (i != 1) {
            throw null;
        }
        ((ReminderOverviewFragment)fragment).getBaseContext().onBackPressed();
    }
}
