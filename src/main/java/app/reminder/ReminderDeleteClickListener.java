/*
 * Click listener that confirms deletion of the reminder being edited. It always closes the dialog.
 * If the fragment holds an original reminder, it starts a coroutine in the reminder view model's
 * scope that deletes that reminder by id and shows a loading indicator. With no original reminder,
 * only the dialog closes.
 */
package app.reminder;

import android.view.View;

import com.welratec.minitrakzee.model.ReminderOverviewItem;
import com.welratec.minitrakzee.ui.reminder.AddReminderFragment;

import app.viewmodel.DeleteReminderCoroutineKt;
import app.viewmodel.ReminderViewModel;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Reminder delete click listener
 */
public final class ReminderDeleteClickListener implements View.OnClickListener {
    public final AddReminderFragment fragment;
    public final AppCompatDialog dialog;

    public ReminderDeleteClickListener(AddReminderFragment fragment, AppCompatDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ReminderOverviewItem reminderOverviewItem = fragment.originalReminder;
        if (reminderOverviewItem != null) {
            ReminderViewModel apiViewModel = AddReminderFragment.getViewModel(fragment);
            // The id is read before the launch, so the coroutine uses the value at click time. The
            // job runs in viewModelScope, so it is cancelled when the view model is cleared, not
            // when the fragment's view goes away.
            int reminderId = reminderOverviewItem.getReminderId();
            BuildersKt.launch(ViewModelKt.getViewModelScope(apiViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteReminderCoroutineKt.deleteReminderCoroutine(apiViewModel, reminderId, continuation));
            // launch with DEFAULT start returns without waiting for the delete, so the indicator
            // appears while the deletion is still running.
            fragment.getBaseContext().showLoading();
        }
    }
}
