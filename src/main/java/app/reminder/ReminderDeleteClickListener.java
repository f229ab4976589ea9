package app.reminder;

import android.view.View;

import com.welratec.minitrakzee.model.ReminderOverviewItem;
import com.welratec.minitrakzee.ui.reminder.AddReminderFragment;

import app.viewmodel.DeleteReminderCoroutine;
import app.viewmodel.ReminderViewModel;

import g0.b.c.q;

/**
 * Reminder delete click listener
 */
public final class ReminderDeleteClickListener implements View.OnClickListener {
    public final AddReminderFragment fragment;
    public final q dialog;

    public ReminderDeleteClickListener(AddReminderFragment fragment, q dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ReminderOverviewItem reminderOverviewItem = fragment.originalReminder;
        if (reminderOverviewItem != null) {
            ReminderViewModel apiViewModel = AddReminderFragment.getViewModel(fragment);
            int reminderId = reminderOverviewItem.getReminderId();
            n.l.a.a_2.Y0(g0.h.b.e.z(apiViewModel), null, null, new DeleteReminderCoroutine(apiViewModel, reminderId, null), 3, null);
            fragment.getBaseContext().showLoading();
        }
    }
}
