package unnamed;

import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens what a field of the add alert screen picks from: mode 0 the alert type dialog, 1 and 2 the
 * single/multiple dialog, 3 the between/not between dialog, 4 the address dialog, 5 the address
 * type dialog, 6 the geofence dialog, 7 the sound dialog, 8 the start date picker (the time picker
 * follows it), 9 the vehicle dialog.
 */
public final class ValueClickListener extends Lambda<Unit> implements Function0<Unit> {
    public final int $super$mode;
    public final Object $activity;

    public ValueClickListener(final int super$mode, final Object $activity) {
        super(0);
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }

    @Override
    public final Unit invoke() {
        AddAlertActivity activity = (AddAlertActivity) this.$activity;
        switch (this.$super$mode) {
            default:
                throw null;
            case 0:
                activity.mAlertTypeDialog.show();
                break;
            case 1:
            case 2:
                activity.mSingleMultipleDialog.show();
                break;
            case 3:
                activity.mBetweenNotBetweenDialog.show();
                break;
            case 4:
                activity.mAddressDialog.show();
                break;
            case 5:
                activity.mAddressTypeDialog.show();
                break;
            case 6:
                activity.mGeoFenceDialog.show();
                break;
            case 7:
                activity.mSoundDialog.show();
                break;
            case 8:
                activity.datePickerDialog.show();
                break;
            case 9:
                activity.mVehicleDialog.show();
                break;
        }
        return Unit.INSTANCE;
    }
}
