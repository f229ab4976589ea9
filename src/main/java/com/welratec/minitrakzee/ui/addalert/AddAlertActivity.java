/*
 * Drives the screen for creating or editing an alert. onCreate builds the option lists, selection
 * dialogs, click listeners and LiveData observers, starts background loads in the view model's
 * coroutine scope, and shows a shimmer placeholder while the form and the save and delete icons
 * are hidden. AddAlertViewModel holds the form state: bindViewModelToViews copies it into the
 * fields, and onStop copies the fields back, so entered values survive the activity being
 * recreated. onAlertTypeChanged picks the ViewFlipper page of type-specific inputs and clears
 * those inputs when the type changes, while createSaveBean reads the same views back into an
 * AddAlertSaveBean according to the selected type. Date, time and text-change callbacks keep the
 * schedule start label and the alert text in step with the user's input.
 */
package com.welratec.minitrakzee.ui.addalert;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.AddAlertSaveBean;
import com.welratec.minitrakzee.model.AddressOverviewBean;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenFormatEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.adapter.SingleSelectionAdapter;
import app.addalert.ui.AddAlertFinishObserver;
import app.addalert.ui.AddAlertValidationObserver;
import app.addalert.ui.AddressTypeObserver;
import app.addalert.ui.AlertDetailsObserver;
import app.addalert.ui.CancelAlertClickListener;
import app.addalert.ui.CancelDialogClickListener;
import app.addalert.ui.GeoFenceObserver;
import app.addalert.ui.NotificationSoundObserver;
import app.addalert.ui.VehicleListObserver;
import app.base.BaseActivity;
import app.ui.filter.MultiSelectDialog;
import app.ui.filter.SingleSelectionDialog;
import app.ui.filter.SoundSelectionListener;
import app.viewmodel.AddAlertGeoFenceFetch;
import app.viewmodel.AddAlertVehicleDataFetch;
import app.viewmodel.AddAlertViewModel;
import app.viewmodel.GetAddressDataCoroutineKt;
import app.viewmodel.GetAddressTypeDataCoroutineKt;
import app.viewmodel.GetAlertRecordJob;

import unnamed.AddAlertClickListener;
import unnamed.AddAlertStateObserver;
import unnamed.DialogSelectListener;
import unnamed.ValueClickListener;

/**
 * The activity is its own listener for the date picker, the time picker and three value fields, so
 * one instance of each callback below serves all of them.
 */
public final class AddAlertActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TextWatcher,
        TimePickerDialog.OnTimeSetListener {
    /**
     * Holds the id value 0, the same value onCreate treats as "no existing alert".
     */
    public static final int NEW_ALERT_ID;
    /**
     * Read from the "id" intent extra in onCreate, with 0 as the default. 0 takes the new-alert
     * branch and any other value loads that record.
     */
    public int alertId;
    public SingleSelectionDialog mSoundDialog;
    public MultiSelectDialog mVehicleDialog;
    public AddAlertViewModel mAddAlertViewModel;
    public MultiSelectDialog mGeoFenceDialog;
    public DatePickerDialog datePickerDialog;
    public MultiSelectDialog mAddressTypeDialog;
    public TimePickerDialog timePickerDialog;
    /**
     * Lazily created by findCachedViewById and keyed by view id.
     */
    public HashMap<Integer, View> viewCache;
    public MultiSelectDialog mAddressDialog;
    public SingleSelectionDialog mSingleMultipleDialog;
    public SingleSelectionDialog mAlertTypeDialog;
    public SingleSelectionDialog mBetweenNotBetweenDialog;
    /**
     * Filled in onCreate. The DefaultItem ids ("single", "multiple", "BETWEEN", "NOT BETWEEN") are
     * the keys passed to the dialogs' setItems and stored in the view model as limit mode and
     * limit operator.
     */
    public final ArrayList<DefaultItem> singleMultipleItems = new ArrayList<>();
    public final ArrayList<DefaultItem> betweenItems = new ArrayList<>();
    public final ArrayList<DefaultItem> notificationItems = new ArrayList<>();
    /**
     * Address records that populateAddressItems filters and turns into dialog entries.
     */
    public ArrayList<AddressOverviewBean> addressItems = new ArrayList<>();
    public ArrayList<DefaultItem> selectedItems = new ArrayList<>();
    /**
     * SimpleDateFormat pattern for the schedule start label. For example, day 5, Calendar month
     * index 2, hour 14 and minute 7 print as 05-03-<year> 14:07.
     */
    public final String dateFormat;
    /**
     * A fixed comma-separated list of numeric ids, set once in the constructor.
     */
    public final String defaultAlertTypes;

    static {
        NEW_ALERT_ID = 0;
    }

    public AddAlertActivity() {
        // Passes the layout to the base activity, so the views that findCachedViewById looks up
        // exist by the time onCreate runs past super.onCreate.
        super(R.layout.activity_add_alert);
        dateFormat = "dd-MM-yyyy HH:mm";
        defaultAlertTypes = "1,2,3,4,5,6,7,8,13,16,19,20,21,22,28,36,37,38,53,82,96,97,118";
    }

    /**
     * Static accessors that take the activity as an argument and return one of its fields
     * unchanged.
     */
    public static final AddAlertViewModel getAddAlertViewModel(AddAlertActivity activity) {
        return activity.mAddAlertViewModel;
    }

    public static final SingleSelectionDialog getAlertTypeDialog(AddAlertActivity activity) {
        return activity.mAlertTypeDialog;
    }

    public static final SingleSelectionDialog getBetweenNotBetweenDialog(AddAlertActivity activity) {
        return activity.mBetweenNotBetweenDialog;
    }

    public static final MultiSelectDialog getGeoFenceDialog(AddAlertActivity activity) {
        return activity.mGeoFenceDialog;
    }

    public static final SingleSelectionDialog getSingleMultipleDialog(AddAlertActivity activity) {
        return activity.mSingleMultipleDialog;
    }

    public static final SingleSelectionDialog getSoundDialog(AddAlertActivity activity) {
        return activity.mSoundDialog;
    }

    public static final MultiSelectDialog getVehicleDialog(AddAlertActivity activity) {
        return activity.mVehicleDialog;
    }

    /**
     * Reads the current form into a new AddAlertSaveBean. Fields common to all types are set
     * first, then the switch on the selected type index copies only the inputs of that type's
     * ViewFlipper page, and the text and sound id are appended last.
     */
    public static final AddAlertSaveBean createSaveBean(AddAlertActivity activity) {
        AddAlertSaveBean bean = new AddAlertSaveBean();
        // This is the default per-trip value. Only types 1 and 82 overwrite it with the view
        // model's limit mode.
        bean.setAlertPerTrip("single");
        bean.setAlertName(String.valueOf(((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtAlertName))
                .getEditText().getText()));
        AddAlertViewModel viewModel = activity.mAddAlertViewModel;
        // The selected type index is sent as the alert type id, and the value from getSoundId is
        // sent as the vehicle id, exactly as these getters are wired here.
        bean.setAlertTypeId(viewModel.getSelectedVehicleIndex());
        bean.setVehicleId(viewModel.getSoundId());

        // The case values match the ones in onAlertTypeChanged, so each case reads the views of
        // the page that method displayed. Any other type index sets no limit fields.
        switch (viewModel.getSelectedVehicleIndex()) {
            case 1:
                bean.setLimitType("GREATERTHAN");
                bean.setLimitValue(String.valueOf(((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtOverSpeedSeconds))
                        .getEditText().getText()));
                bean.setMinLimit(String.valueOf(((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtValueOverSpeed))
                        .getEditText().getText()));
                bean.setAlertPerTrip(viewModel.getLimitMode());
                break;
            case 7:
                bean.setLimitType(viewModel.getLimitOperator());
                bean.setMinLimit(String.valueOf(((DetailScreenFormatEditText) activity.findCachedViewById(R.id.dsEtStartValueNightDriving))
                        .getEditText().getText()));
                bean.setMaxLimit(String.valueOf(((DetailScreenFormatEditText) activity.findCachedViewById(R.id.dsEtEndValueNightDriving))
                        .getEditText().getText()));
                break;
            case 13:
            case 63:
                bean.setAddressBookId(viewModel.getSubCategoryId());
                bean.setSubCategoryId(viewModel.getAlertTypeId());
                break;
            case 35:
                bean.setLimitValue(String.valueOf(((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtSpeedLimit))
                        .getEditText().getText()));
                break;
            case 82:
                // For type 82 in "multiple" mode, maxLimit takes the schedule start text and
                // minLimit takes the repeat-every text. In "single" mode only minLimit is set,
                // from the field that is labelled schedule time.
                if (viewModel.getLimitMode().equalsIgnoreCase("multiple")) {
                    bean.setMaxLimit(String.valueOf(((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvScheduleStartTime))
                            .getValue()));
                }
                bean.setMinLimit(String.valueOf(((DetailScreenFormatEditText) activity.findCachedViewById(R.id.dsEtRepeatEvery))
                        .getEditText().getText()));
                bean.setAlertPerTrip(viewModel.getLimitMode());
                break;
            case 146:
                bean.setLimitValue(String.valueOf(((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtNonStopDriveDuration))
                        .getEditText().getText()));
                break;
            case 161:
            case 162:
                bean.setGeoFenceId(viewModel.getAddressBookId());
                break;
            default:
                break;
        }

        // The text field is read for every type, including the default case.
        bean.setText(String.valueOf(((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtText)).getEditText().getText()));
        bean.setSoundId(viewModel.getSelectedSoundId());
        return bean;
    }

    /**
     * Hides the schedule start row and labels the masked field as schedule time by default, then
     * shows the row and relabels the field repeat every only when the limit mode is "multiple",
     * compared without regard to case.
     */
    public final void updateScheduleTimeVisibility() {
        findCachedViewById(R.id.dsTvScheduleStartTime).setVisibility(View.GONE);
        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtRepeatEvery)).setLabelText(getString(R.string.schedule_time));
        if (mAddAlertViewModel.getLimitMode().equalsIgnoreCase("multiple")) {
            findCachedViewById(R.id.dsTvScheduleStartTime).setVisibility(View.VISIBLE);
            ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtRepeatEvery)).setLabelText(getString(R.string.repeat_every));
        }
    }

    /**
     * Rebuilds the address dialog entries from addressItems. The view model's subCategoryId (the
     * comma-separated checked ids, or "0" for all) decides which entries are ticked, and
     * alertTypeId (the comma-separated type ids, or "0" for all) decides which addresses are
     * listed.
     */
    public final void populateAddressItems() {
        ArrayList<DefaultItem> items = new ArrayList<>();
        // The "All" entry with id "0" is added only when alertTypeId is non-empty. With an empty
        // alertTypeId, splitting gives a single empty string, so an address is kept only if the
        // text of its type id is empty.
        if (mAddAlertViewModel.getAlertTypeId().length() > 0) {
            String allLabel = getString(R.string.all);
            // "All" is ticked when the count of selected ids equals the total count of addresses,
            // or when the selection is "0". For example, 3 addresses and subCategoryId "5,7,9"
            // split into 3 parts, so it is ticked. The count is compared against all addresses,
            // not against the filtered ones.
            boolean allChecked = addressItems.size() == mAddAlertViewModel.getSubCategoryId().split(",", -1).length
                    || mAddAlertViewModel.getSubCategoryId().equalsIgnoreCase("0");
            items.add(new DefaultItem("0", allLabel, allChecked));
        }

        for (AddressOverviewBean address : addressItems) {
            DefaultItem item = new DefaultItem(String.valueOf(address.getPoiId()), address.getPlaceName(), false);
            // A selection of "0" ticks every address. Otherwise the address's poi id text must
            // appear among the split selection ids.
            if (mAddAlertViewModel.getSubCategoryId().equalsIgnoreCase("0")) {
                item.setCheck(true);
            } else {
                item.setCheck(Arrays.asList(mAddAlertViewModel.getSubCategoryId().split(",", -1)).contains(item.getId()));
            }

            // alertTypeId "0" keeps every address. Otherwise the address's poi type id text must
            // be one of the comma-separated type ids.
            if (mAddAlertViewModel.getAlertTypeId().equalsIgnoreCase("0")) {
                items.add(item);
                continue;
            }
            if (Arrays.asList(mAddAlertViewModel.getAlertTypeId().split(",", -1)).contains(String.valueOf(address.getPoiTypeId()))) {
                items.add(item);
            }
        }

        // The dialog receives the filtered list together with the raw selection string, and the
        // address row then shows the dialog's own summary of the selection.
        mAddressDialog.setItems(items, mAddAlertViewModel.getSubCategoryId());
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvAddAddress)).setValueText(mAddressDialog.getSelectedText());
    }

    /**
     * Pushes stored view model state into the dialogs and fields, then attaches text listeners.
     * Each call adds another set of listeners, so calling it twice makes every edit run the
     * handlers twice.
     */
    public final void bindViewModelToViews() {
        // The operator and limit-mode dialogs are preset from the view model first, so their
        // selected names can fill the value rows right after. The same mode name is shown on both
        // the schedule type row and the per-trip row.
        mBetweenNotBetweenDialog.setItems(betweenItems, mAddAlertViewModel.getLimitOperator());
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvValueNightDriving)).setValueText(mBetweenNotBetweenDialog.getSelectedName());

        mSingleMultipleDialog.setItems(singleMultipleItems, mAddAlertViewModel.getLimitMode());
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvScheduleType)).setValueText(mSingleMultipleDialog.getSelectedName());
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvAlertPerTripOverSpeed)).setValueText(mSingleMultipleDialog.getSelectedName());

        // The field-to-getter pairs that follow mirror the setter pairs in onStop (speed limit
        // with email, repeat every with alert name, start value with alert per trip, and so on).
        // Changing one side without the other would restore a value into the wrong field.
        updateScheduleTimeVisibility();

        ((DetailScreenEditText) findCachedViewById(R.id.dsEtSpeedLimit)).setValueText(mAddAlertViewModel.getEmail());
        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtRepeatEvery)).setValueText(mAddAlertViewModel.getAlertName());
        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtStartValueNightDriving)).setValueText(mAddAlertViewModel.getAlertPerTrip());
        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtEndValueNightDriving)).setValueText(mAddAlertViewModel.getLimitValue());
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtNonStopDriveDuration)).setValueText(mAddAlertViewModel.getMinLimit());
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtValueOverSpeed)).setValueText(mAddAlertViewModel.getMaxLimit());
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtOverSpeedSeconds)).setValueText(mAddAlertViewModel.getText());
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtAlertName)).setValueText(mAddAlertViewModel.getDigitalType());
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtText)).setValueText(mAddAlertViewModel.getAlertDescription());

        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtStartValueNightDriving)).getEditText().addTextChangedListener(this);
        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtEndValueNightDriving)).getEditText().addTextChangedListener(this);
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtValueOverSpeed)).getEditText().addTextChangedListener(this);
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtAlertName)).getEditText().addTextChangedListener(new TextWatcher() {
            // Any edit of the alert name marks the view model as saved, which is the flag
            // onBackPressed checks before it asks whether to discard changes.
            @Override
            public void afterTextChanged(Editable s) {
                getAddAlertViewModel(AddAlertActivity.this).setSaved(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Called with the chosen alert type index. It shows the matching ViewFlipper page (child 0 for
     * any unlisted type), starts a background fetch for types that need remote lists, and resets
     * the type-specific inputs when the type differs from the last one handled.
     */
    public final void onAlertTypeChanged(int alertType) {
        // Stored before the switch, because the geofence case reads it back and because
        // createSaveBean switches on the same value.
        mAddAlertViewModel.setSelectedVehicleIndex(alertType);

        switch (alertType) {
            case 1:
                ((ViewFlipper) findCachedViewById(R.id.vfAlert)).setDisplayedChild(6);
                break;
            case 7:
                ((ViewFlipper) findCachedViewById(R.id.vfAlert)).setDisplayedChild(4);
                break;
            case 13:
            case 63:
                ((ViewFlipper) findCachedViewById(R.id.vfAlert)).setDisplayedChild(1);
                // Address types 13 and 63 load address data in the view model scope and show the
                // loading state. The fetch is launched before showLoading is called.
                BuildersKt.launch(ViewModelKt.getViewModelScope(mAddAlertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> GetAddressDataCoroutineKt.getAddressDataCoroutine(mAddAlertViewModel, continuation));
                showLoading();
                break;
            case 35:
                ((ViewFlipper) findCachedViewById(R.id.vfAlert)).setDisplayedChild(2);
                break;
            case 82:
                ((ViewFlipper) findCachedViewById(R.id.vfAlert)).setDisplayedChild(3);
                break;
            case 146:
                ((ViewFlipper) findCachedViewById(R.id.vfAlert)).setDisplayedChild(5);
                break;
            case 161:
            case 162:
                ((ViewFlipper) findCachedViewById(R.id.vfAlert)).setDisplayedChild(7);
                // 161 passes 4209 to AddAlertGeoFenceFetch, and 162 passes 4210.
                int categoryId = mAddAlertViewModel.getSelectedVehicleIndex() == 161 ? 4209 : 4210;
                BuildersKt.launch(ViewModelKt.getViewModelScope(mAddAlertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new AddAlertGeoFenceFetch(mAddAlertViewModel, categoryId).fetch(continuation));
                showLoading();
                break;
            default:
                ((ViewFlipper) findCachedViewById(R.id.vfAlert)).setDisplayedChild(0);
                break;
        }

        // Reset all alert type specific inputs when the type actually changed
        if (mAddAlertViewModel.getSelectedVehicleIndex() != mAddAlertViewModel.getSelectedItemIndex()) {
            // Comparing against the previously recorded index means that choosing the same type
            // again keeps the entered values. For example, going from 7 to 35 clears everything
            // below, while choosing 35 a second time does not.
            mAddAlertViewModel.setSelectedItemIndex(alertType);

            ((DetailScreenTextView) findCachedViewById(R.id.dsTvAddressTypeAlert)).setValueText("");
            ((DetailScreenTextView) findCachedViewById(R.id.dsTvAddAddress)).setValueText("");
            // "0" is the same "all" value that populateAddressItems treats as every type and every
            // address.
            mAddAlertViewModel.setAlertTypeId("0");
            mAddAlertViewModel.setSubCategoryId("0");
            mAddAlertViewModel.setEmail("");
            ((DetailScreenEditText) findCachedViewById(R.id.dsEtSpeedLimit)).setValueText("");
            mAddAlertViewModel.setAlertName("");
            ((DetailScreenTextView) findCachedViewById(R.id.dsTvScheduleStartTime)).setValueText("");
            ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtRepeatEvery)).setValueText("");
            // The mode goes back to "single" in both the dialog and the view model before
            // updateScheduleTimeVisibility runs, so the start time row is hidden and the field is
            // relabelled schedule time.
            mSingleMultipleDialog.setItems(singleMultipleItems, "single");
            ((DetailScreenTextView) findCachedViewById(R.id.dsTvScheduleType)).setValueText(mSingleMultipleDialog.getSelectedName());
            mAddAlertViewModel.setLimitMode("single");
            updateScheduleTimeVisibility();
            mAddAlertViewModel.setAlertPerTrip("");
            mAddAlertViewModel.setLimitValue("");
            // The operator resets to "BETWEEN" in the dialog and the view model, so the operator
            // row and the stored operator agree.
            mBetweenNotBetweenDialog.setItems(betweenItems, "BETWEEN");
            ((DetailScreenTextView) findCachedViewById(R.id.dsTvValueNightDriving)).setValueText(mBetweenNotBetweenDialog.getSelectedName());
            ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtStartValueNightDriving)).setValueText("");
            ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtEndValueNightDriving)).setValueText("");
            mAddAlertViewModel.setLimitOperator("BETWEEN");
            mAddAlertViewModel.setMinLimit("");
            ((DetailScreenEditText) findCachedViewById(R.id.dsEtNonStopDriveDuration)).setValueText("");
            mAddAlertViewModel.setMaxLimit("");
            mAddAlertViewModel.setText("");
            ((DetailScreenEditText) findCachedViewById(R.id.dsEtValueOverSpeed)).setValueText("");
            ((DetailScreenTextView) findCachedViewById(R.id.dsTvAlertPerTripOverSpeed)).setValueText(mSingleMultipleDialog.getSelectedName());
            ((DetailScreenEditText) findCachedViewById(R.id.dsEtOverSpeedSeconds)).setValueText("");
            ((DetailScreenTextView) findCachedViewById(R.id.dsTvGeoFenceArea)).setValueText("");
            // The geofence selection resets to "0", alongside clearing the geofence row text.
            mAddAlertViewModel.setAddressBookId("0");
        }
    }

    @Override
    public void onBackPressed() {
        // A true saved flag, which editing the alert name sets, routes back presses to a
        // confirmation dialog. Otherwise the default back handling runs.
        if (mAddAlertViewModel.isSaved()) {
            AppCompatDialog dialog = new AppCompatDialog(this, R.style.FullScreenDialogImagePicker);
            View rootView = LayoutInflater.from(this).inflate(R.layout.lay_msg_two_button_dialog, null);
            Window window = dialog.getWindow();
            if (window != null) {
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout is
                // visible, not the window's default background.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.setContentView(rootView);
            TextView titleView = rootView.findViewById(R.id.tvTitle);
            titleView.setText(getString(R.string.discard_changes));
            TextView messageView = rootView.findViewById(R.id.tvMessage);
            messageView.setText(getString(R.string.discard_changes_label));
            Button okButton = rootView.findViewById(R.id.btnOk);
            okButton.setText(getString(R.string.ok));
            Button cancelButton = rootView.findViewById(R.id.btnCancel);
            cancelButton.setText(getString(R.string.cancel));
            // With the dialog not cancelable, back presses and outside taps do not close it, so it
            // closes only through the OK and Cancel listeners.
            dialog.setCancelable(false);
            rootView.findViewById(R.id.btnOk).setOnClickListener(new CancelAlertClickListener(this, dialog));
            rootView.findViewById(R.id.btnCancel).setOnClickListener(new CancelDialogClickListener(dialog));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Setup order matters here: the lists, masks, dialogs and listeners are created before the
     * observers are registered, and the observers are registered before any fetch is launched. A
     * result arriving from a fetch therefore always finds its dialogs and views already built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "id" extra gives 0, which selects the new-alert branch at the end of this
        // method.
        alertId = getIntent().getIntExtra("id", 0);
        // ViewModelProvider returns the same AddAlertViewModel across configuration changes of
        // this activity, which is what lets onStop's saved field values be restored later.
        mAddAlertViewModel = new ViewModelProvider(this).get(AddAlertViewModel.class);

        // Option lists are filled once per onCreate. They start unchecked, and setItems later
        // marks the entry whose id matches the stored key.
        singleMultipleItems.add(new DefaultItem("single", getString(R.string.single), false));
        singleMultipleItems.add(new DefaultItem("multiple", getString(R.string.multiple), false));

        betweenItems.add(new DefaultItem("BETWEEN", getString(R.string.between), false));
        betweenItems.add(new DefaultItem("NOT BETWEEN", getString(R.string.not_between), false));

        notificationItems.add(new DefaultItem("SMS", getString(R.string.sms), false));
        notificationItems.add(new DefaultItem("EMAIL", getString(R.string.email), false));
        notificationItems.add(new DefaultItem("NOTIFICATION", getString(R.string.notification), false));

        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtStartValueNightDriving)).getEditText().setMask("##:##:##");

        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtEndValueNightDriving)).getEditText().setMask("##:##:##");

        ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtRepeatEvery)).getEditText().setMask("##:##");

        // Each dialog receives a DialogSelectListener that pairs a distinct index (0 to 7) with
        // this activity. The ValueClickListener instances below use indices 0 to 9 in the same
        // way.
        mVehicleDialog = new MultiSelectDialog(this, R.style.FullScreenDialogUpDownAnimation, false);
        mVehicleDialog.setTitle(getString(R.string.vehicle));
        mVehicleDialog.onSelected = new DialogSelectListener(0, this);

        mAlertTypeDialog = new SingleSelectionDialog(this, R.style.FullScreenDialogUpDownAnimation);
        mAlertTypeDialog.setTitleText(getString(R.string.alert_type));
        mAlertTypeDialog.itemSelectedListener = new DialogSelectListener(1, this);

        mSingleMultipleDialog = new SingleSelectionDialog(this, R.style.FullScreenDialogUpDownAnimation);
        mSingleMultipleDialog.setTitleText(getString(R.string.alert_type));
        mSingleMultipleDialog.hideSearch();
        mSingleMultipleDialog.itemSelectedListener = new DialogSelectListener(2, this);

        mBetweenNotBetweenDialog = new SingleSelectionDialog(this, R.style.FullScreenDialogUpDownAnimation);
        mBetweenNotBetweenDialog.setTitleText(getString(R.string.alert_type));
        mBetweenNotBetweenDialog.hideSearch();
        mBetweenNotBetweenDialog.itemSelectedListener = new DialogSelectListener(3, this);

        mAddressDialog = new MultiSelectDialog(this, R.style.FullScreenDialogUpDownAnimation, false);
        mAddressDialog.onSelected = new DialogSelectListener(4, this);
        mAddressDialog.setTitle(getString(R.string.address));

        mAddressTypeDialog = new MultiSelectDialog(this, R.style.FullScreenDialogUpDownAnimation, false);
        mAddressTypeDialog.onSelected = new DialogSelectListener(5, this);
        mAddressTypeDialog.setTitle(getString(R.string.address_type));

        mGeoFenceDialog = new MultiSelectDialog(this, R.style.FullScreenDialogUpDownAnimation, false);
        mGeoFenceDialog.onSelected = new DialogSelectListener(6, this);
        mGeoFenceDialog.setTitle(getString(R.string.geofence_area));

        mSoundDialog = new SingleSelectionDialog(this, R.style.FullScreenDialogUpDownAnimation);
        mSoundDialog.hideSearch();
        mSoundDialog.itemSelectedListener = new DialogSelectListener(7, this);
        mSoundDialog.setTitleText(getString(R.string.notification_sound));

        // The sound dialog's adapter is switched to show play controls, and notifyDataSetChanged
        // redraws any rows already bound.
        SingleSelectionAdapter soundAdapter = mSoundDialog.adapter;
        soundAdapter.showPlayControls = true;
        soundAdapter.notifyDataSetChanged();

        // The same adapter instance also gets a SoundSelectionListener built around the sound
        // dialog.
        SingleSelectionAdapter playPauseAdapter = mSoundDialog.adapter;
        playPauseAdapter.playListener = new SoundSelectionListener(mSoundDialog);

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvVehicle)).setOnValueClick(new ValueClickListener(9, this));

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvAlertType)).setOnValueClick(new ValueClickListener(0, this));

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvScheduleType)).setOnValueClick(new ValueClickListener(1, this));

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvAlertPerTripOverSpeed)).setOnValueClick(new ValueClickListener(2, this));

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvValueNightDriving)).setOnValueClick(new ValueClickListener(3, this));

        // Save, delete and back share AddAlertClickListener, told apart by indices 0, 1 and 2.
        findCachedViewById(R.id.ivSave).setOnClickListener(new AddAlertClickListener(0, this));

        findCachedViewById(R.id.ivDelete).setOnClickListener(new AddAlertClickListener(1, this));

        // Observers are bound to this activity's lifecycle, so they receive values only while it
        // is started and are removed when it is destroyed.
        mAddAlertViewModel.getVehiclesLiveData().observe(this, new VehicleListObserver<>(this));

        mAddAlertViewModel.getDefaultItemsLiveData().observe(this, new AddAlertStateObserver<>(0, this));

        mAddAlertViewModel.getAddressOverviewLiveData().observe(this, new AddressTypeObserver<>(this));

        mAddAlertViewModel.getDefaultItemTypesLiveData().observe(this, new AddAlertStateObserver<>(1, this));

        mAddAlertViewModel.getGeoFenceOverviewLiveData().observe(this, new GeoFenceObserver<>(this));

        mAddAlertViewModel.getNotificationSoundsLiveData().observe(this, new NotificationSoundObserver<>(this));

        mAddAlertViewModel.getAlertSaveLiveData().observe(this, new AlertDetailsObserver<>(this));

        mAddAlertViewModel.getSaveResultLiveData().observe(this, new AddAlertFinishObserver<>(this));

        mAddAlertViewModel.getResponseLiveData().observe(this, new AddAlertValidationObserver<>(this));

        // Both pickers are seeded from the view model's calendar, so they open at the start time
        // shown in the label. Calendar.MONTH is 0-based, which matches the month argument
        // DatePickerDialog expects.
        int day = mAddAlertViewModel.getCalendar().get(Calendar.DAY_OF_MONTH);
        int month = mAddAlertViewModel.getCalendar().get(Calendar.MONTH);
        int year = mAddAlertViewModel.getCalendar().get(Calendar.YEAR);
        int hourOfDay = mAddAlertViewModel.getCalendar().get(Calendar.HOUR_OF_DAY);
        int minute = mAddAlertViewModel.getCalendar().get(Calendar.MINUTE);
        datePickerDialog = new DatePickerDialog(this, this, year, month, day);

        // The time picker uses a 24-hour clock only when the stored "timeFormat" preference equals
        // exactly 24. Any other value, including a missing one, gives the 12-hour clock.
        boolean is24Hour = mAddAlertViewModel.getPreferences().getIntValue("timeFormat") == 24;
        timePickerDialog = new TimePickerDialog(this, this, hourOfDay, minute, is24Hour);

        DetailScreenTextView startTimeView = (DetailScreenTextView) findCachedViewById(R.id.dsTvScheduleStartTime);
        // Formats the calendar into the start time label. If formatting throws, the label is set
        // to an empty string instead.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        String startDateStr;
        try {
            startDateStr = sdf.format(new Date(mAddAlertViewModel.getCalendar().getTimeInMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            startDateStr = "";
        }
        startTimeView.setValueText(startDateStr);

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvAddAddress)).setOnValueClick(new ValueClickListener(4, this));

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvAddressTypeAlert)).setOnValueClick(new ValueClickListener(5, this));

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvGeoFenceArea)).setOnValueClick(new ValueClickListener(6, this));

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvNotificationSound)).setOnValueClick(new ValueClickListener(7, this));

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvScheduleStartTime)).setOnValueClick(new ValueClickListener(8, this));

        findCachedViewById(R.id.ivBack).setOnClickListener(new AddAlertClickListener(2, this));

        // Address types are fetched for both new and existing alerts, before the branch.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mAddAlertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> GetAddressTypeDataCoroutineKt.getAddressTypeDataCoroutine(mAddAlertViewModel, continuation));
        // For a new alert the stored view model state is bound at once and the vehicle list is
        // fetched. For an existing alert the record with this id is fetched instead, and
        // bindViewModelToViews is not called here.
        if (alertId == 0) {
            bindViewModelToViews();
            BuildersKt.launch(ViewModelKt.getViewModelScope(mAddAlertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new AddAlertVehicleDataFetch(mAddAlertViewModel).fetch(continuation));

            // The form is made INVISIBLE rather than GONE, so it keeps its layout space while the
            // shimmer placeholder is shown. Save and delete stay hidden.
            findCachedViewById(R.id.nsvAddAlert).setVisibility(View.INVISIBLE);
            findCachedViewById(R.id.shimmerAddAlert).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.ivSave).setVisibility(View.GONE);
            findCachedViewById(R.id.ivDelete).setVisibility(View.GONE);
        } else {
            // The record fetch receives alertId, which is non-zero in this branch.
            BuildersKt.launch(ViewModelKt.getViewModelScope(mAddAlertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new GetAlertRecordJob(mAddAlertViewModel, alertId).execute(continuation));

            findCachedViewById(R.id.nsvAddAlert).setVisibility(View.INVISIBLE);
            findCachedViewById(R.id.shimmerAddAlert).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.ivSave).setVisibility(View.GONE);
            findCachedViewById(R.id.ivDelete).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the picked day, month and year into the view model calendar, refreshes the start
     * label, then opens the time picker, so choosing a date always leads straight on to choosing a
     * time.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        mAddAlertViewModel.getCalendar().set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // DatePicker passes a 0-based month, the same convention as Calendar.MONTH, so the value
        // is stored without adjustment.
        mAddAlertViewModel.getCalendar().set(Calendar.MONTH, month);
        mAddAlertViewModel.getCalendar().set(Calendar.YEAR, year);

        DetailScreenTextView startTimeView = (DetailScreenTextView) findCachedViewById(R.id.dsTvScheduleStartTime);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        String startDateStr;
        try {
            startDateStr = sdf.format(new Date(mAddAlertViewModel.getCalendar().getTimeInMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            startDateStr = "";
        }
        startTimeView.setValueText(startDateStr);

        // The time picker keeps the hour and minute it was created with in onCreate, not the
        // current calendar values.
        timePickerDialog.show();
    }

    /**
     * The shimmer animation stops while the screen is paused, and the alert name field cannot take
     * focus until onResume restores it.
     */
    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerAddAlert)).stopShimmer();
        super.onPause();
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtAlertName)).getEditText().setFocusable(false);
    }

    /**
     * Restarts the shimmer and makes the alert name field focusable again, both by key and by
     * touch, undoing onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerAddAlert)).startShimmer();
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtAlertName)).getEditText().setFocusable(true);
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtAlertName)).getEditText().setFocusableInTouchMode(true);
    }

    /**
     * Copies every text field into the view model through the same getter/setter pairs that
     * bindViewModelToViews reads, so the entries survive recreation of the activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        Editable speedLimit = ((DetailScreenEditText) findCachedViewById(R.id.dsEtSpeedLimit)).getEditText().getText();
        // A null Editable leaves the previously stored view model value untouched rather than
        // clearing it.
        if (speedLimit != null) {
            mAddAlertViewModel.setEmail(speedLimit.toString());
        }
        Editable repeatEvery = ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtRepeatEvery)).getEditText().getText();
        if (repeatEvery != null) {
            mAddAlertViewModel.setAlertName(repeatEvery.toString());
        }
        Editable startValue = ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtStartValueNightDriving)).getEditText().getText();
        if (startValue != null) {
            mAddAlertViewModel.setAlertPerTrip(startValue.toString());
        }
        Editable endValue = ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtEndValueNightDriving)).getEditText().getText();
        if (endValue != null) {
            mAddAlertViewModel.setLimitValue(endValue.toString());
        }
        Editable nonStopDrive = ((DetailScreenEditText) findCachedViewById(R.id.dsEtNonStopDriveDuration)).getEditText().getText();
        if (nonStopDrive != null) {
            mAddAlertViewModel.setMinLimit(nonStopDrive.toString());
        }
        Editable overSpeedValue = ((DetailScreenEditText) findCachedViewById(R.id.dsEtValueOverSpeed)).getEditText().getText();
        if (overSpeedValue != null) {
            mAddAlertViewModel.setMaxLimit(overSpeedValue.toString());
        }
        Editable overSpeedSeconds = ((DetailScreenEditText) findCachedViewById(R.id.dsEtOverSpeedSeconds)).getEditText().getText();
        if (overSpeedSeconds != null) {
            mAddAlertViewModel.setText(overSpeedSeconds.toString());
        }
        Editable alertNameText = ((DetailScreenEditText) findCachedViewById(R.id.dsEtAlertName)).getEditText().getText();
        if (alertNameText != null) {
            mAddAlertViewModel.setDigitalType(alertNameText.toString());
        }
        Editable descriptionText = ((DetailScreenEditText) findCachedViewById(R.id.dsEtText)).getEditText().getText();
        if (descriptionText != null) {
            mAddAlertViewModel.setAlertDescription(descriptionText.toString());
        }
    }

    // Rebuilds the alert text from whichever value field was edited
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null sequence maps to hash 0. The changed text's hash is compared with each watched
        // field's current text hash to decide which field fired: the two night-driving fields
        // first, then the over-speed field.
        int sequenceHash = s != null ? s.hashCode() : 0;
        Editable startText = ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtStartValueNightDriving)).getEditText().getText();
        Objects.requireNonNull(startText);
        // The end field is checked only when the start field did not match, and either match takes
        // the night-driving branch.
        boolean nightDrivingChanged = startText.hashCode() == sequenceHash;
        if (!nightDrivingChanged) {
            Editable endText = ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtEndValueNightDriving)).getEditText().getText();
            Objects.requireNonNull(endText);
            nightDrivingChanged = endText.hashCode() == sequenceHash;
        }

        String alertName;
        // The night-driving text starts from the view model's search text and appends the operator
        // shown on the row. For example, search text "X", operator "Between", start "22:00:00" and
        // end "05:00:00" give "X Between 22:00:00 and 05:00:00 HH:mm:ss", with "and" taken from
        // R.string.and.
        if (nightDrivingChanged) {
            alertName = mAddAlertViewModel.getSearchText();
            String betweenNotBetween = ((DetailScreenTextView) findCachedViewById(R.id.dsTvValueNightDriving)).getValue();
            AppCompatEditText startEdit = ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtStartValueNightDriving)).getEditText();
            AppCompatEditText endEdit = ((DetailScreenFormatEditText) findCachedViewById(R.id.dsEtEndValueNightDriving)).getEditText();
            String startValue = startEdit.getText().toString();
            String endValue = endEdit.getText().toString();
            // When both values are empty, the text stays as the bare search text.
            if (!(startValue.isEmpty() && endValue.isEmpty())) {
                // With only the end value filled, the operator is left out, giving for example "X
                // and 05:00:00 HH:mm:ss".
                if (startValue.isEmpty()) {
                    alertName = new StringBuilder().append(alertName).append(" ").append(getString(R.string.and)).append(" ")
                            .append(endValue).append(' ').append("HH:mm:ss").toString();
                } else if (endValue.isEmpty()) {
                    // With only the start value filled, no "and" part or time suffix is appended.
                    alertName = alertName + " " + betweenNotBetween + " " + startValue;
                } else {
                    // With both values filled, the full "operator start and end" form is built
                    // with the HH:mm:ss suffix.
                    alertName = alertName + " " + betweenNotBetween + " " + startValue + " " + getString(R.string.and)
                            + " " + endValue + " HH:mm:ss";
                }
            }
        } else {
            Editable overSpeedText = ((DetailScreenEditText) findCachedViewById(R.id.dsEtValueOverSpeed)).getEditText().getText();
            // The over-speed field produces "X <greater than> 45 " for a value of 45, with a
            // trailing space. An empty value leaves just the search text.
            if ((overSpeedText != null ? overSpeedText.hashCode() : 0) == sequenceHash) {
                alertName = mAddAlertViewModel.getSearchText();
                AppCompatEditText overSpeedEdit = ((DetailScreenEditText) findCachedViewById(R.id.dsEtValueOverSpeed)).getEditText();
                String direction = getString(R.string.greater_than);
                if (!overSpeedEdit.getText().toString().isEmpty()) {
                    alertName = alertName + " " + direction + " " + overSpeedEdit.getText().toString() + " ";
                }
            } else {
                // A change that matches none of the three fields yields an empty string, which the
                // check below replaces with the search text.
                alertName = "";
            }
        }

        // Every path ends with non-empty text whenever the search text is non-empty, so the
        // description field is never cleared by this callback unless the search text itself is
        // empty.
        if (alertName.isEmpty()) {
            alertName = mAddAlertViewModel.getSearchText();
        }

        ((DetailScreenEditText) findCachedViewById(R.id.dsEtText)).setValueText(alertName);
    }

    /**
     * Writes the picked hour and minute into the view model calendar and refreshes the start label
     * with the same pattern and empty-string fallback as onDateSet.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mAddAlertViewModel.getCalendar().set(Calendar.HOUR_OF_DAY, hourOfDay);
        mAddAlertViewModel.getCalendar().set(Calendar.MINUTE, minute);

        DetailScreenTextView startTimeView = (DetailScreenTextView) findCachedViewById(R.id.dsTvScheduleStartTime);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        String startDateStr;
        try {
            startDateStr = sdf.format(new Date(mAddAlertViewModel.getCalendar().getTimeInMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            startDateStr = "";
        }
        startTimeView.setValueText(startDateStr);
    }

    // Looks up a view by id and caches it for later calls
    public View findCachedViewById(int id) {
        // The cache map is created on first use, so calls made before any field is set up still
        // work.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A view id with no match is stored as null, which reads back as null, so that id is
        // looked up again with findViewById on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Only onTextChanged is needed from TextWatcher, so the other two callbacks are left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
