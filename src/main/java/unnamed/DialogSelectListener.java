package unnamed;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import app.viewmodel.AddAlertViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Selection callback of the add alert screen's dialogs, taking the picked id(s) and the text to
 * show. Mode 0 vehicles, 1 alert type, 2 single/multiple, 3 between/not between, 4 addresses, 5
 * address types, 6 geofences, 7 notification sound. Each stores the choice in the view model slot
 * that createSaveBean and the observers read for it.
 */
public final class DialogSelectListener extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final int $super$mode;
    public final Object $activity;

    public DialogSelectListener(final int super$mode, final Object $activity) {
        super(2);
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }

    @Override
    public final Unit invoke(String checkId, String checkName) {
        AddAlertActivity activity = (AddAlertActivity) this.$activity;
        AddAlertViewModel viewModel = AddAlertActivity.getAddAlertViewModel(activity);
        switch (this.$super$mode) {
            default:
                throw null;
            case 0:
                viewModel.setSoundId(checkId);
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvVehicle)).setValueText(checkName);
                break;
            case 1:
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvAlertType)).setValueText(checkName);
                viewModel.setSearchText(checkName);
                activity.onAlertTypeChanged(Integer.parseInt(checkId));
                break;
            case 2:
                // One dialog serves the schedule type and the over-speed per-trip field.
                viewModel.setLimitMode(checkId);
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvScheduleType)).setValueText(checkName);
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvAlertPerTripOverSpeed)).setValueText(checkName);
                activity.updateScheduleTimeVisibility();
                break;
            case 3:
                viewModel.setLimitOperator(checkId);
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvValueNightDriving)).setValueText(checkName);
                break;
            case 4:
                viewModel.setSubCategoryId(checkId);
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvAddAddress)).setValueText(checkName);
                break;
            case 5:
                // The address list follows the chosen types.
                viewModel.setAlertTypeId(checkId);
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvAddressTypeAlert)).setValueText(checkName);
                activity.populateAddressItems();
                break;
            case 6:
                viewModel.setAddressBookId(checkId);
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvGeoFenceArea)).setValueText(checkName);
                break;
            case 7:
                viewModel.setSelectedSoundId(Integer.parseInt(checkId));
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvNotificationSound)).setValueText(checkName);
                break;
        }
        return Unit.INSTANCE;
    }
}
