/*
 * Click listener that dismisses the given dialog, then moves the fragment's navigation up one
 * level with navigateUp. Dismissing first closes the dialog before the fragment's destination is
 * left.
 */
package app.reminder;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.welratec.minitrakzee.ui.reminder.AddReminderFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissAndNavigateListener implements View.OnClickListener {
    public final AddReminderFragment fragment;
    public final AppCompatDialog dialog;

    public DismissAndNavigateListener(AddReminderFragment fragment, AppCompatDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
