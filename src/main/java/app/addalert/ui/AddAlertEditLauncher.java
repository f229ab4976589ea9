/*
 * Acts as a one-argument Kotlin function that takes an alert row and opens the alert editor for
 * that alert from the overview screen, waiting for a result.
 */
package app.addalert.ui;

import android.content.Intent;

import com.welratec.minitrakzee.model.AddAlertOverViewBean;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.ui.addalert.AddAlertOverviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddAlertEditLauncher extends Lambda<Unit> implements Function1<AddAlertOverViewBean, Unit> {
    public final AddAlertOverviewActivity activity;

    public AddAlertEditLauncher(AddAlertOverviewActivity addAlertOverviewActivity) {
        // The arity passed to Lambda is 1, matching the single AddAlertOverViewBean parameter of
        // invoke.
        super(1);
        this.activity = addAlertOverviewActivity;
    }

    @Override
    public Unit invoke(AddAlertOverViewBean data) {
        // The alert id arrives as a string and is parsed into the int "id" extra, so a non-numeric
        // id throws NumberFormatException; 3003 tags this launch when the result comes back to the
        // overview activity.
        this.activity.startActivityForResult(new Intent(this.activity, AddAlertActivity.class).putExtra("id", Integer.parseInt(data.getAlertId())), 3003);
        return Unit.INSTANCE;
    }
}
