/*
 * Routes a tap on a ProfileActivity settings item to the screen for its id: ids 1 to 7 each open
 * one activity, and any other id does nothing. The string argument is used only for id 1, where it
 * is passed to VehicleOverviewActivity as the "vehicleLabel" extra. The other ids open their
 * screen through openNewActivity and ignore it.
 */
package app.profile;

import android.content.Intent;

import com.welratec.minitrakzee.ui.addaddress.AddAddressOverviewActivity;
import com.welratec.minitrakzee.ui.addalert.AddAlertOverviewActivity;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceOverviewActivity;
import com.welratec.minitrakzee.ui.notification.NotificationSettingActivity;
import com.welratec.minitrakzee.ui.payment2.PaymentActivity;
import com.welratec.minitrakzee.ui.profile.ProfileActivity;
import com.welratec.minitrakzee.ui.reminder.ReminderActivity;
import com.welratec.minitrakzee.ui.vehicle.VehicleOverviewActivity;

import app.map.AppHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProfileSettingClickHandler extends Lambda<Unit> implements Function2<Integer, String, Unit> {

    public final ProfileActivity activity;

    public ProfileSettingClickHandler(ProfileActivity profileActivity) {
        super(2);
        this.activity = profileActivity;
    }

    @Override
    public Unit invoke(Integer num, String str) {
        // Bridge for the boxed Function2 call; it unboxes the id and delegates to the int
        // overload.
        invoke(num.intValue(), str);
        return Unit.INSTANCE;
    }

    public final void invoke(int i, String str) {
        switch (i) {
            case 1:
                // This intent is built directly rather than through openNewActivity because it
                // must carry the vehicleLabel extra.
                this.activity.startActivity(new Intent(this.activity, VehicleOverviewActivity.class).putExtra("vehicleLabel", str));
                return;
            case 2:
                AppHelpersKt.openNewActivity(this.activity, AddAlertOverviewActivity.class);
                return;
            case 3:
                AppHelpersKt.openNewActivity(this.activity, AddAddressOverviewActivity.class);
                return;
            case 4:
                AppHelpersKt.openNewActivity(this.activity, AddGeoFenceOverviewActivity.class);
                return;
            case 5:
                AppHelpersKt.openNewActivity(this.activity, ReminderActivity.class);
                return;
            case 6:
                AppHelpersKt.openNewActivity(this.activity, NotificationSettingActivity.class);
                return;
            case 7:
                AppHelpersKt.openNewActivity(this.activity, PaymentActivity.class);
                return;
            // Unknown ids are ignored without any message, so a new settings item needs its own
            // case here.
            default:
                return;
        }
    }
}
