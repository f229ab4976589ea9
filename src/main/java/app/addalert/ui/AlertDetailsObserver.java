/*
 * Applies a loaded saved alert to the add-alert screen. On success, it starts
 * AddAlertVehicleDataFetch in the view model's scope. The first time only, guarded by the view
 * model's loading flag, it copies the bean into AddAlertViewModel, adds extra fields chosen by the
 * bean's alert type id, and then calls onAlertTypeChanged and bindViewModelToViews. Later
 * successes only rebind the views. Errors show a server-exception toast.
 */
package app.addalert.ui;

import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.AddAlertVehicleDataFetch;
import app.viewmodel.AddAlertViewModel;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.AddAlertSaveBean;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenFormatEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import kotlinx.coroutines.BuildersKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class AlertDetailsObserver<T> implements Observer<Result<? extends AddAlertSaveBean>> {
    public final AddAlertActivity activity;

    public AlertDetailsObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends AddAlertSaveBean> result) {
        Result<? extends AddAlertSaveBean> state = result;
        if (state instanceof Result.Success) {
            AddAlertViewModel alertViewModel = AddAlertActivity.getAddAlertViewModel(this.activity);
            // The fetch is launched on every success, not just the first one, and runs in the view
            // model's scope, so it is cancelled when the view model is cleared rather than tied to
            // the activity.
            BuildersKt.launch(ViewModelKt.getViewModelScope(alertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddAlertVehicleDataFetch(alertViewModel).fetch(continuation));
            // The saved alert is copied into the view model only on the first load
            if (!AddAlertActivity.getAddAlertViewModel(this.activity).isLoading()) {
                // The flag is set before the copy, so any later emission takes the plain rebind
                // branch instead of copying the bean again over the view model's current values.
                AddAlertActivity.getAddAlertViewModel(this.activity).setLoading(true);
                AddAlertActivity addAlertActivity = this.activity;
                AddAlertSaveBean bean = (AddAlertSaveBean) ((Result.Success) state).data;
                AddAlertViewModel viewModel = addAlertActivity.mAddAlertViewModel;
                // The bean's alert type id goes into both setSelectedVehicleIndex and
                // setSelectedItemIndex, and getSelectedVehicleIndex is what onAlertTypeChanged
                // receives at the end.
                viewModel.setSelectedVehicleIndex(bean.getAlertTypeId());
                viewModel.setSoundId(bean.getVehicleId());
                viewModel.setSelectedSoundId(bean.getSoundId());
                viewModel.setAlertTypeId(bean.getSubCategoryId());
                viewModel.setSelectedItemIndex(bean.getAlertTypeId());
                // Ids with no case here fall to default and set nothing extra. Ids 13 and 63 share
                // the address book branch, and 161 and 162 share the geofence branch.
                switch (bean.getAlertTypeId()) {
                    case 1:
                        viewModel.setText(bean.getLimitValue());
                        viewModel.setMaxLimit(bean.getMinLimit());
                        viewModel.setLimitMode(bean.getAlertPerTrip());
                        break;
                    case 7:
                        viewModel.setLimitOperator(bean.getLimitType());
                        // Type 7 puts the bean's min and max into the slots of the two
                        // night-driving fields (alertPerTrip and limitValue).
                        viewModel.setAlertPerTrip(bean.getMinLimit());
                        viewModel.setLimitValue(bean.getMaxLimit());
                        break;
                    case 13:
                    case 63:
                        viewModel.setSubCategoryId(bean.getAddressBookId());
                        break;
                    case 35:
                        viewModel.setEmail(bean.getLimitValue());
                        break;
                    case 82:
                        viewModel.setLimitMode(bean.getAlertPerTrip());
                        // Only "multiple" mode, in any letter case, parses a start time. Any other
                        // mode only relabels the repeat field as schedule time and leaves the
                        // start-time view as it was.
                        if (StringsKt.equals(viewModel.getLimitMode(), "multiple", true)) {
                            Date date;
                            try {
                                // The max limit is parsed with the activity's date format in the
                                // English locale, so a string that does not match the pattern ends
                                // the handler here.
                                date = new SimpleDateFormat(addAlertActivity.dateFormat, Locale.ENGLISH).parse(bean.getMaxLimit());
                            } catch (ParseException ex) {
                                // Passed on unchecked, as the parse failure is not handled here
                                throw rethrow(ex);
                            }
                            // Only a non-null date moves the view model's calendar; otherwise the
                            // calendar keeps its previous time.
                            if (date != null) {
                                viewModel.getCalendar().setTime(date);
                            }
                            ((DetailScreenFormatEditText) addAlertActivity.findCachedViewById(R.id.dsEtRepeatEvery))
                                    .setLabelText(addAlertActivity.getString(R.string.repeat_every));
                            DetailScreenTextView startTimeView = (DetailScreenTextView) addAlertActivity.findCachedViewById(R.id.dsTvScheduleStartTime);
                            // 0 is View.VISIBLE, so the start-time field is made visible in
                            // multiple mode.
                            startTimeView.setVisibility(0);
                            SimpleDateFormat format = new SimpleDateFormat(addAlertActivity.dateFormat, Locale.ENGLISH);
                            String startTime;
                            try {
                                // The calendar time is formatted back with the same pattern. Any
                                // failure leaves the field empty instead of ending the handler.
                                startTime = format.format(new Date(viewModel.getCalendar().getTimeInMillis()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                startTime = "";
                            }
                            startTimeView.setValueText(startTime);
                        } else {
                            ((DetailScreenFormatEditText) addAlertActivity.findCachedViewById(R.id.dsEtRepeatEvery))
                                    .setLabelText(addAlertActivity.getString(R.string.schedule_time));
                        }
                        // For type 82, the bean's min limit goes into setAlertName in both modes,
                        // after the mode branch.
                        viewModel.setAlertName(bean.getMinLimit());
                        break;
                    case 146:
                        viewModel.setMinLimit(bean.getLimitValue());
                        break;
                    case 161:
                    case 162:
                        viewModel.setAddressBookId(bean.getGeoFenceId());
                        break;
                    default:
                        break;
                }
                // These fields are copied for every alert type after the switch;
                // setSelectedSoundId repeats the earlier call with the same value.
                viewModel.setAlertDescription(bean.getText());
                viewModel.setSelectedSoundId(bean.getSoundId());
                viewModel.setDigitalType(bean.getAlertName());
                // The type change is applied to the activity before the views are bound, so
                // binding sees the state left by onAlertTypeChanged.
                addAlertActivity.onAlertTypeChanged(viewModel.getSelectedVehicleIndex());
                addAlertActivity.bindViewModelToViews();
                // Returning here skips the plain rebind below, which only repeat emissions reach.
                return;
            }
            this.activity.bindViewModelToViews();
        } else if (state instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) state, this.activity);
        }
    }

    /**
     * Throws any Throwable without declaring it: the cast to E is unchecked, so a checked
     * ParseException leaves unchanged. The RuntimeException return type only lets callers write
     * throw rethrow(ex).
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
