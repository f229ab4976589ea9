/*
 * Kotlin two-argument callback applied when a reminder type is picked. It writes the parsed type
 * id and the type name onto the fragment's original reminder, when one exists. It shows the name
 * in the reminder type field whether or not a reminder exists.
 */
package app.reminder;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ReminderOverviewItem;
import com.welratec.minitrakzee.ui.reminder.AddReminderFragment;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ReminderTypeChangeListener extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final AddReminderFragment fragment;

    public ReminderTypeChangeListener(AddReminderFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String checkId, String checkName) {
        // With no original reminder, both writes are skipped but the field text still changes.
        // When one exists, a non-numeric checkId throws NumberFormatException before the name or
        // text is touched.
        ReminderOverviewItem reminderOverviewItem = fragment.originalReminder;
        if (reminderOverviewItem != null) {
            reminderOverviewItem.setReminderTypeId(Integer.parseInt(checkId));
        }
        ReminderOverviewItem reminderOverviewItem2 = fragment.originalReminder;
        if (reminderOverviewItem2 != null) {
            reminderOverviewItem2.setReminderType(checkName);
        }
        ((DetailScreenTextView) fragment.findCachedView(R.id.dsTvReminderType)).setValueText(checkName);
        return Unit.INSTANCE;
    }
}
