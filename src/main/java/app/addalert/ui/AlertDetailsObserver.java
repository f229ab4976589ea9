package app.addalert.ui;

import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpers;
import app.viewmodel.AddAlertVehicleDataFetch;
import app.viewmodel.AddAlertViewModel;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.AddAlertSaveBean;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenFormatEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import core.coroutines.CoroutineHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Copies a loaded alert into the view model and binds it to the form.
 */
public final class AlertDetailsObserver<T> implements Observer<Result<? extends AddAlertSaveBean>> {
    public final AddAlertActivity activity;

    public AlertDetailsObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends AddAlertSaveBean> result) {
        Result<? extends AddAlertSaveBean> state = result;
        if (state instanceof Result.Success) {
            AddAlertViewModel alertViewModel = AddAlertActivity.getViewModel(this.activity);
            // The vehicle fetch starts on every successful result, including ones after the first
            // load.
            CoroutineHelper.launch(g0.h.b.e.z(alertViewModel), null, null, new AddAlertVehicleDataFetch(alertViewModel, null), 3, null);
            // The saved alert is copied into the view model only on the first load
            if (!AddAlertActivity.getViewModel(this.activity).isLoading) {
                // The flag is set before copying. Later successes skip this block and only rebind
                // the views at the end.
                AddAlertActivity.getViewModel(this.activity).isLoading = true;
                AddAlertActivity addAlertActivity = this.activity;
                AddAlertSaveBean bean = (AddAlertSaveBean) ((Result.Success) state).data;
                AddAlertViewModel viewModel = addAlertActivity.mAddAlertViewModel;
                viewModel.selectedAlertType = bean.getAlertTypeId();
                viewModel.setSoundId(bean.getVehicleId());
                viewModel.selectedSoundId = bean.getSoundId();
                viewModel.setSubCategoryId(bean.getSubCategoryId());
                viewModel.loadedAlertType = bean.getAlertTypeId();
                // Only the listed alert types copy extra fields. Any other type keeps the view
                // model's current values.
                switch (bean.getAlertTypeId()) {
                    case 1:
                        viewModel.setLimitValue(bean.getLimitValue());
                        viewModel.setMinLimit(bean.getMinLimit());
                        viewModel.setAlertPerTrip(bean.getAlertPerTrip());
                        break;
                    case 7:
                        viewModel.setLimitType(bean.getLimitType());
                        // Type 7 puts the bean's min and max into the range fields, not into the
                        // limit fields used by type 1.
                        viewModel.setRangeMinLimit(bean.getMinLimit());
                        viewModel.setRangeMaxLimit(bean.getMaxLimit());
                        break;
                    case 13:
                    case 63:
                        viewModel.setAddressBookIds(bean.getAddressBookId());
                        break;
                    case 35:
                        viewModel.setType35LimitValue(bean.getLimitValue());
                        break;
                    case 82:
                        viewModel.setAlertPerTrip(bean.getAlertPerTrip());
                        if (StringsKt.e(viewModel.alertPerTrip, "multiple", true)) {
                            Date date;
                            try {
                                // For "multiple", maxLimit carries the start time in
                                // scheduleDateFormat.
                                date = new SimpleDateFormat(addAlertActivity.scheduleDateFormat).parse(bean.getMaxLimit());
                            } catch (ParseException ex) {
                                // Passed on unchecked, as the parse failure is not handled here
                                throw rethrow(ex);
                            }
                            // A null date leaves calFrom as it was.
                            if (date != null) {
                                viewModel.calFrom.setTime(date);
                            }
                            ((DetailScreenFormatEditText) addAlertActivity.findCachedView(R.id.dsEtRepeatEvery))
                                    .setLabelText(addAlertActivity.getString(R.string.repeat_every));
                            DetailScreenTextView startTimeView = (DetailScreenTextView) addAlertActivity.findCachedView(R.id.dsTvScheduleStartTime);
                            startTimeView.setVisibility(0);
                            SimpleDateFormat format = new SimpleDateFormat(addAlertActivity.scheduleDateFormat, Locale.ENGLISH);
                            String startTime;
                            try {
                                startTime = format.format(new Date(viewModel.calFrom.getTimeInMillis()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                startTime = "";
                            }
                            startTimeView.setValueText(startTime);
                        } else {
                            ((DetailScreenFormatEditText) addAlertActivity.findCachedView(R.id.dsEtRepeatEvery))
                                    .setLabelText(addAlertActivity.getString(R.string.schedule_time));
                        }
                        // minLimit becomes the repeat value for type 82 whether or not
                        // alertPerTrip is "multiple". Only the label differs between the two.
                        viewModel.setRepeatEvery(bean.getMinLimit());
                        break;
                    case 146:
                        viewModel.setType146LimitValue(bean.getLimitValue());
                        break;
                    case 161:
                    case 162:
                        viewModel.setGeoFenceIds(bean.getGeoFenceId());
                        break;
                    default:
                        break;
                }
                viewModel.text = bean.getText();
                viewModel.selectedSoundId = bean.getSoundId();
                viewModel.alertName = bean.getAlertName();
                // The return skips the bind below, so a first load binds the views exactly once.
                addAlertActivity.updateAlertTypeViews(viewModel.selectedAlertType);
                addAlertActivity.bindViewModelToViews();
                return;
            }
            this.activity.bindViewModelToViews();
        } else if (state instanceof Result.Error) {
            AppHelpers.Companion.showServerExceptionToast((Result.Error) state, this.activity);
        }
    }

    /**
     * The cast to E is erased at runtime, so a checked exception leaves without being declared.
     * The RuntimeException return type lets a caller write "throw rethrow(ex)", so the compiler
     * treats that branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
