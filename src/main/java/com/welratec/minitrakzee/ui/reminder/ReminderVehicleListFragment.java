/*
 * Shows the vehicles allocated to the reminder held in ReminderViewModel, and lets the user add a
 * vehicle, edit a vehicle's last reminder date and distance, or delete one. The reminder arrives
 * through the selected-reminder LiveData, and each list change goes through updateVehicleList,
 * which updates the delete and no-data views, the reminder's vehicle total and the adapter. Adding
 * sets mAddingVehicle, navigates to a vehicle list screen and waits for DashboardViewModel's
 * selected vehicle to come back; a vehicle not already in the list opens the last-reminder dialog,
 * which tapping a row also opens. mCalendar is the one date shared by that dialog, the date picker
 * and the save step. A Boolean on the success LiveData switches between the normal view and an
 * edit toolbar, and the back key leaves edit mode before it navigates.
 */
package com.welratec.minitrakzee.ui.reminder;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ReminderOverviewItem;
import com.welratec.minitrakzee.model.ReminderOverviewItem.AllocatedVehicle;
import com.welratec.minitrakzee.model.VehicleBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.helpers.StringHelper;
import app.adapter.ReminderVehicleAdapter;
import app.base.BaseFragment;
import app.di.AppServices;
import app.di.DefaultAppServices;
import app.reminder.DialogCloseListener;
import app.reminder.VehicleRemoveClickListener;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.ReminderViewModel;

public final class ReminderVehicleListFragment extends BaseFragment implements
        DatePickerDialog.OnDateSetListener {
    public ReminderViewModel mReminderViewModel;
    public DashboardViewModel mDashboardViewModel;
    public ReminderVehicleAdapter mAdapter;
    /**
     * True only from a tap on Add vehicle until showLastReminderDialog opens; the selected-vehicle
     * observer ignores vehicles delivered while it is false, so a selection delivered at other
     * times does not open the dialog.
     */
    public boolean mAddingVehicle = false;
    public DatePickerDialog mDatePickerDialog;
    /**
     * Holds the date being edited. It is reset to now when adding, set to a row's last reminder
     * date when editing, changed by onDateSet and read at save time, so the saved date comes from
     * here and not from the date text.
     */
    public Calendar mCalendar = Calendar.getInstance();
    public ReminderOverviewItem mReminderItem;
    /**
     * These point at the inputs of the most recently shown last-reminder dialog; onDateSet writes
     * into the date field and the save handler reads both.
     */
    public AppCompatEditText mLastReminderDateInput;
    public AppCompatEditText mLastReminderDistanceInput;
    /**
     * Null while adding. When editing it holds the tapped row, whose id, number and type replace
     * those of the dashboard selection on save.
     */
    private AllocatedVehicle mEditingVehicle;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Maps a view id to its View for getViewById; it is cleared in onDestroyView and
     * releaseResources so views of a destroyed layout are not handed out again.
     */
    public HashMap _$_findViewCache;

    /**
     * Static accessor through which the listeners below reach the reminder view model.
     */
    public static final ReminderViewModel getReminderViewModel(ReminderVehicleListFragment fragment) {
        return fragment.mReminderViewModel;
    }

    /**
     * Refreshes the screen after the vehicle list changes. Callers pass the reminder's own list,
     * and that list is given to the adapter.
     */
    public static final void updateVehicleList(ReminderVehicleListFragment fragment,
            ArrayList<AllocatedVehicle> allocatedVehicles) {
        // With no vehicles, delete is hidden and the empty message is shown; otherwise delete
        // shows only if at least one vehicle has isAdded set, so a list where only the second
        // vehicle is added still shows it.
        if (allocatedVehicles.size() == 0) {
            ImageButton btnDelete = (AppCompatImageButton) fragment.getViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            TextView tvNoData = (AppCompatTextView) fragment.getViewById(R.id.tvNoData);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            boolean hasOneAddedVehicle = false;
            for (AllocatedVehicle vehicle : allocatedVehicles) {
                if (vehicle.isAdded()) {
                    hasOneAddedVehicle = true;
                    break;
                }
            }
            ImageButton btnDelete = (AppCompatImageButton) fragment.getViewById(R.id.btnDelete);
            if (hasOneAddedVehicle) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
            TextView tvNoData = (AppCompatTextView) fragment.getViewById(R.id.tvNoData);
            tvNoData.setVisibility(View.GONE);
        }
        ReminderOverviewItem reminderItem = fragment.mReminderItem;
        if (reminderItem != null) {
            // Keeps the reminder's total equal to the list size, e.g. 3 after a third vehicle is
            // appended; with no reminder loaded the count is not stored anywhere.
            reminderItem.setTotalVehicle(allocatedVehicles.size());
        }
        ReminderVehicleAdapter adapter = fragment.mAdapter;
        adapter.setItems(allocatedVehicles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Both view models come from the owner that getBaseContext returns, so any screen using
        // the same owner gets the same instances; this is how the vehicle picked on the vehicle
        // list screen reaches this fragment.
        mReminderViewModel = new ViewModelProvider(getBaseContext()).get(ReminderViewModel.class);
        mDashboardViewModel = new ViewModelProvider(getBaseContext()).get(DashboardViewModel.class);

        mAdapter = new ReminderVehicleAdapter(getBaseContext(), mReminderViewModel);
        RecyclerView rvReminderVehicleList = (RecyclerView) getViewById(R.id.rvReminderVehicleList);
        rvReminderVehicleList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rvReminderVehicleList.setAdapter(mAdapter);

        final int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        final int month = mCalendar.get(Calendar.MONTH);
        final int year = mCalendar.get(Calendar.YEAR);
        mDatePickerDialog = new DatePickerDialog(getBaseContext(), this, year, month, day);
        // The picker starts on the calendar's date when the view is built, and its max date is the
        // current moment, so a future last reminder date cannot be picked.
        mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        // Re-posting the stored flag makes the success observer rebuild the toolbar state when the
        // view is recreated, such as after a rotation while in edit mode.
        mReminderViewModel.getSuccessLiveData().postValue(mReminderViewModel.isSaving());

        ((AppCompatImageButton) getViewById(R.id.btnCancelBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Posting false leaves edit mode: the success observer hides the edit toolbar and
                // shows Add vehicle again.
                getReminderViewModel(ReminderVehicleListFragment.this).getSuccessLiveData().postValue(Boolean.FALSE);
            }
        });

        ((AppCompatImageButton) getViewById(R.id.btnDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Posting true switches to the edit toolbar; the observer then decides whether
                // this button stays visible.
                getReminderViewModel(ReminderVehicleListFragment.this).getSuccessLiveData().postValue(Boolean.TRUE);
            }
        });

        ((AppCompatImageButton) getViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NavHostFragment.findNavController(ReminderVehicleListFragment.this).navigateUp();
            }
        });

        ((AppCompatButton) getViewById(R.id.btnAddVehicle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final Calendar mCalendar = ReminderVehicleListFragment.this.mCalendar;
                final Calendar instance = Calendar.getInstance();
                // Reset to now so the add dialog defaults to today, even if an earlier edit left
                // another vehicle's date in the calendar.
                mCalendar.setTimeInMillis(instance.getTimeInMillis());
                mAddingVehicle = true;
                // Clearing the selection first means the observer sees null, which it ignores,
                // instead of the last vehicle picked; only a vehicle picked on the next screen can
                // then open the dialog.
                mDashboardViewModel.getSelectedVehicleData().postValue(null);
                final ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.action_reminderVehicleListFragment_to_vehicleListFragment);
                NavHostFragment.findNavController(ReminderVehicleListFragment.this).navigate(action);
            }
        });

        mReminderViewModel.getSelectedReminderLiveData().observe(this, new Observer<ReminderOverviewItem>() {
            @Override
            public void onChanged(ReminderOverviewItem it) {
                // The value is used without a null check, so a reminder must already be selected
                // when this screen starts observing.
                mReminderItem = it;
                updateVehicleList(ReminderVehicleListFragment.this, it.getAllocatedVehicles());
                mAdapter.setDistanceUnit(it.getRepeatEveryDistanceUnit());
            }
        });
        mReminderViewModel.getSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean it) {
                // The flag is stored in the view model so it outlives this view, and the back-key
                // callback reads it from there.
                getReminderViewModel(ReminderVehicleListFragment.this).setSaving(it);
                ConstraintLayout panelEditToolbar;
                // Edit mode shows the toolbar and hides Add vehicle; delete stays visible only
                // while some vehicle is marked added.
                if (it) {
                    panelEditToolbar = (ConstraintLayout) getViewById(R.id.panelEditToolbar);
                    panelEditToolbar.setVisibility(View.VISIBLE);
                    ImageButton btnDelete;
                    ReminderOverviewItem reminderItem = mReminderItem;
                    if (reminderItem != null) {
                        if (reminderItem.getAllocatedVehicles().size() > 0) {
                            ArrayList<AllocatedVehicle> allocatedVehicles = reminderItem.getAllocatedVehicles();
                            boolean hasOneAddedVehicle;
                            if (allocatedVehicles instanceof Collection && ((Collection) allocatedVehicles).isEmpty()) {
                                hasOneAddedVehicle = false;
                            } else {
                                Iterator<AllocatedVehicle> iterator = allocatedVehicles.iterator();
                                // Each pass sets the flag to true and stops once the vehicle just
                                // taken is added; if no vehicle is left, the flag becomes false.
                                // For [not added, added] the loop exits on the second pass with
                                // true; for [not added] the second pass finds no next and gives
                                // false.
                                do {
                                    if (!iterator.hasNext()) {
                                        hasOneAddedVehicle = false;
                                        break;
                                    }
                                    hasOneAddedVehicle = true;
                                } while (!iterator.next().isAdded());

                            }
                            if (hasOneAddedVehicle) {
                                btnDelete = (AppCompatImageButton) getViewById(R.id.btnDelete);
                                btnDelete.setVisibility(View.VISIBLE);
                            } else {
                                btnDelete = (AppCompatImageButton) getViewById(R.id.btnDelete);
                                btnDelete.setVisibility(View.GONE);
                            }
                        } else {
                            btnDelete = (AppCompatImageButton) getViewById(R.id.btnDelete);
                            btnDelete.setVisibility(View.GONE);
                        }
                    } else {
                        btnDelete = (AppCompatImageButton) getViewById(R.id.btnDelete);
                        btnDelete.setVisibility(View.GONE);
                    }

                    Button btnAddVehicle = (AppCompatButton) getViewById(R.id.btnAddVehicle);
                    btnAddVehicle.setVisibility(View.GONE);
                } else {
                    panelEditToolbar = (ConstraintLayout) getViewById(R.id.panelEditToolbar);
                    panelEditToolbar.setVisibility(View.GONE);
                    Button btnAddVehicle = (AppCompatButton) getViewById(R.id.btnAddVehicle);
                    btnAddVehicle.setVisibility(View.VISIBLE);
                }
                // Every row is redrawn after each switch between the two modes.
                mAdapter.notifyDataSetChanged();
            }
        });

        mDashboardViewModel.getSelectedVehicleData().observe(this, new Observer<VehicleBean>() {
            @Override
            public void onChanged(final VehicleBean vehicleBean) {
                // Only acts when Add vehicle started the flow. The null posted at that moment, and
                // any vehicle that arrives while no reminder is loaded, are ignored.
                if (mAddingVehicle) {
                    ReminderOverviewItem reminderItem = mReminderItem;
                    if (reminderItem != null) {
                        if (vehicleBean != null) {
                            Iterable<AllocatedVehicle> allocatedVehicles = reminderItem.getAllocatedVehicles();
                            Collection matchingVehicles = new ArrayList();
                            Iterator<AllocatedVehicle> iterator = allocatedVehicles.iterator();

                            while (true) {
                                while (iterator.hasNext()) {
                                    AllocatedVehicle element = iterator.next();
                                    // Vehicles are matched by id alone; any match means the
                                    // vehicle is already in the reminder, so a toast is shown
                                    // instead of the dialog.
                                    if (element.getVehicleId() == vehicleBean.getId()) {
                                        matchingVehicles.add(element);
                                    }
                                }

                                List alAlreadyAddedVehicle = (List) matchingVehicles;
                                if (!alAlreadyAddedVehicle.isEmpty()) {
                                    getBaseContext().showToast(getString(R.string.vehicle_already_added));
                                } else {
                                    // With mEditingVehicle cleared, save takes id, number and type
                                    // from the dashboard selection. The dialog starts with
                                    // mCalendar's date (now, set by Add vehicle) and distance "0".
                                    mEditingVehicle = null;
                                    showLastReminderDialog(formatDate(mCalendar.getTimeInMillis()), "0");
                                }
                                return;
                            }
                        }
                    }
                }

            }
        });

        mAdapter.setOnItemClickListener(new ReminderLastDateHandler());
        mAdapter.setOnVehicleActionListener(new DeleteVehicleHandler());
        // Registered with this fragment as lifecycle owner. In edit mode the back key only leaves
        // edit mode; otherwise it navigates up, as the back button does.
        getBaseContext().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                if (getReminderViewModel(ReminderVehicleListFragment.this).isSaving()) {
                    getReminderViewModel(ReminderVehicleListFragment.this).getSuccessLiveData().postValue(Boolean.FALSE);
                } else {
                    NavHostFragment.findNavController(ReminderVehicleListFragment.this).navigateUp();
                }
            }
        });
    }

    // Uses the user's stored date format and falls back to dd-MM-yyyy when it cannot be applied.
    private static String formatDate(long timeInMillis) {
        // Creates the shared DefaultAppServices instance on first use if none has been set yet.
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = new DefaultAppServices();
        }
        AppServices appServices = DefaultAppServices.instance;
        String userDateFormat = appServices.preferences().getStringOrEmpty("dateFormat");
        if (userDateFormat.isEmpty()) {
            userDateFormat = "dd-MM-yyyy";
        }
        String formattedDate;
        try {
            // If SimpleDateFormat rejects the stored pattern it throws, and the catch formats the
            // same time with the fixed pattern, which gives a two-digit day and month and a
            // four-digit year joined by dashes.
            formattedDate = new SimpleDateFormat(userDateFormat, Locale.getDefault()).format(Long.valueOf(timeInMillis));
        } catch (Exception e) {
            formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Long.valueOf(timeInMillis));
        }
        return formattedDate;
    }

    /**
     * Adapter callback for a row's vehicle action: it asks for confirmation before the vehicle is
     * removed. The two-argument invoke unboxes the position and passes it to the overload below.
     */
    private final class DeleteVehicleHandler extends Lambda<Unit> implements Function2<AllocatedVehicle, Integer, Unit> {
        public DeleteVehicleHandler() {
            super(2);
        }

        @Override
        public Unit invoke(AllocatedVehicle item, Integer position) {
            this.invoke(item, position.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(final AllocatedVehicle item, int position) {
            final AppCompatDialog dialog = new AppCompatDialog(getBaseContext(), R.style.FullScreenDialogImagePicker);
            View rootView = LayoutInflater.from(getBaseContext())
                    .inflate(R.layout.lay_msg_two_button_dialog, null);
            Window window = dialog.getWindow();
            if (window != null) {
                StringHelper.setWindowBackgroundColor(0, window);
            }
            AppCompatTextView tvTitle = (AppCompatTextView) StringHelper.attachAndFindView(dialog, rootView, rootView, "rootView",
                    R.id.tvTitle);
            tvTitle.setText(getString(R.string.delete_vehicle));
            AppCompatTextView tvMessage = (AppCompatTextView) rootView.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.delete_vehicle_message));
            AppCompatButton btnOk = (AppCompatButton) rootView.findViewById(R.id.btnOk);
            btnOk.setText(getString(R.string.yes));
            AppCompatButton btnCancel = (AppCompatButton) rootView.findViewById(R.id.btnCancel);
            btnCancel.setText(getString(R.string.no));
            // Because the dialog is not cancelable, only its buttons close it. Yes hands the item,
            // the dialog and this fragment to VehicleRemoveClickListener; No closes the dialog
            // through DialogCloseListener.
            dialog.setCancelable(false);

            ((AppCompatButton) rootView.findViewById(R.id.btnOk)).setOnClickListener(new VehicleRemoveClickListener(ReminderVehicleListFragment.this, item, dialog));
            ((AppCompatButton) rootView.findViewById(R.id.btnCancel)).setOnClickListener(new DialogCloseListener(dialog));
            dialog.show();
        }
    }

    /**
     * Adapter callback for a row tap: it loads the row's stored date into mCalendar, marks the row
     * as the vehicle being edited, and opens the dialog with its date and distance filled in.
     */
    private final class ReminderLastDateHandler extends Lambda<Unit> implements Function1<AllocatedVehicle, Unit> {
        public ReminderLastDateHandler() {
            super(1);
        }

        @Override
        public Unit invoke(AllocatedVehicle item) {
            final Calendar mCalendar = ReminderVehicleListFragment.this.mCalendar;
            mCalendar.setTimeInMillis(item.getLastReminderDate());
            mEditingVehicle = item;
            showLastReminderDialog(formatDate(ReminderVehicleListFragment.this.mCalendar.getTimeInMillis()), String.valueOf(item.getDistanceCoverAfterLastReminder()));
            return Unit.INSTANCE;
        }
    }

    /**
     * Used by both add and edit; the caller must first set mEditingVehicle and mCalendar, because
     * save reads them.
     */
    public final void showLastReminderDialog(final String date, final String distance) {
        // Clearing the flag here means a vehicle selection delivered later cannot open a second
        // dialog.
        mAddingVehicle = false;
        final AppCompatDialog dialog = new AppCompatDialog(getBaseContext(), R.style.FullScreenDialogImagePicker);
        View rootView = LayoutInflater.from(getBaseContext()).inflate(R.layout.lay_last_reminder_picker_dialog, null);
        Window window = dialog.getWindow();
        if (window != null) {
            StringHelper.setWindowBackgroundColor(0, window);
        }

        dialog.setContentView(rootView);
        mLastReminderDateInput = (AppCompatEditText) rootView.findViewById(R.id.etLastReminderDateValue);
        mLastReminderDistanceInput = (AppCompatEditText) rootView.findViewById(R.id.etLastReminderDistanceValue);
        // If a view is missing the field stays null, and save then rejects the input with the
        // matching validation toast.
        if (mLastReminderDateInput != null)
            mLastReminderDateInput.setText(date);
        if (mLastReminderDistanceInput != null)
            mLastReminderDistanceInput.setText(distance);
        if (mLastReminderDateInput != null)
            mLastReminderDateInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The picker reports back through onDateSet, which updates both mCalendar and
                    // this field.
                    mDatePickerDialog.show();
                }
            });

        ((AppCompatButton) rootView.findViewById(R.id.btnCancel))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        dialog.dismiss();
                    }
                });
        ((AppCompatButton) rootView.findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Each save builds a new object that is appended to the list or replaces the
                // matching entry; the existing row object is not edited in place.
                AllocatedVehicle allocatedVehicle = new AllocatedVehicle();
                // Vehicle id, number and type come from the edited row, or from the dashboard's
                // current selection when adding.
                VehicleBean vehicleBean = mDashboardViewModel.getSelectedVehicleData().getValue();
                if (vehicleBean != null) {
                    allocatedVehicle.setVehicleId(vehicleBean.getId());
                    allocatedVehicle.setVehicleNo(vehicleBean.getName());
                    allocatedVehicle.setVehicleType(vehicleBean.getType());
                }
                // When editing, these override the dashboard values set above, so a leftover
                // dashboard selection cannot change the edited vehicle's identity.
                if (mEditingVehicle != null) {
                    allocatedVehicle.setVehicleId(mEditingVehicle.getVehicleId());
                    allocatedVehicle.setVehicleNo(mEditingVehicle.getVehicleNo());
                    allocatedVehicle.setVehicleType(mEditingVehicle.getVehicleType());
                }
                if (mLastReminderDateInput != null) {
                    CharSequence dateText = mLastReminderDateInput.getText();
                    if (dateText != null) {
                        // Only emptiness is checked here; the stored date is mCalendar's time,
                        // which onDateSet and the callers keep in step with the text.
                        boolean isDateEmpty = true;
                        if (dateText.length() != 0) {
                            isDateEmpty = false;
                        }

                        if (isDateEmpty) {
                            getBaseContext().showToast(getString(R.string.last_reminder_date_validation_message));
                            return;
                        } else {
                            Calendar mCalendar = ReminderVehicleListFragment.this.mCalendar;
                            allocatedVehicle.setLastReminderDate(mCalendar.getTimeInMillis());
                        }
                    } else {
                        getBaseContext().showToast(getString(R.string.last_reminder_date_validation_message));
                        return;
                    }
                } else {
                    getBaseContext().showToast(getString(R.string.last_reminder_date_validation_message));
                    return;
                }

                if (mLastReminderDistanceInput != null) {
                    CharSequence distanceText = mLastReminderDistanceInput.getText();
                    if (distanceText != null) {
                        boolean isDistanceEmpty = true;
                        if (distanceText.length() != 0) {
                            isDistanceEmpty = false;
                        }

                        if (isDistanceEmpty) {
                            getBaseContext().showToast(getString(R.string.distance_covered_after_last_reminder_message));
                            return;
                        } else {
                            allocatedVehicle.setDistanceCoverAfterLastReminder(Integer.parseInt(distanceText.toString()));
                        }
                    } else {
                        getBaseContext().showToast(getString(R.string.distance_covered_after_last_reminder_message));
                        return;
                    }
                } else {
                    getBaseContext().showToast(getString(R.string.distance_covered_after_last_reminder_message));
                    return;
                }

                // With no reminder loaded nothing is stored, but the dialog still closes.
                ReminderOverviewItem reminderItem = mReminderItem;

                List alAlreadyAddedVehicle;
                if (reminderItem != null) {
                    final Iterable<AllocatedVehicle> allocatedVehicles = reminderItem.getAllocatedVehicles();
                    Collection matchingVehicles = new ArrayList();
                    Iterator<AllocatedVehicle> iterator = allocatedVehicles.iterator();

                    while (iterator.hasNext()) {
                        AllocatedVehicle element = iterator.next();
                        // Matched by id again: a vehicle already in the list is replaced at its
                        // own index, so saving an edit of the second row puts the new object at
                        // index 1; a new vehicle is appended at the end.
                        final boolean isSameVehicle = element.getVehicleId() == allocatedVehicle.getVehicleId();
                        if (isSameVehicle) {
                            matchingVehicles.add(element);
                        }
                    }

                    alAlreadyAddedVehicle = (List) matchingVehicles;
                    // Every saved vehicle is marked added, and that flag is what makes
                    // updateVehicleList show the delete button.
                    allocatedVehicle.setAdded(true);
                    if (alAlreadyAddedVehicle.isEmpty()) {
                        reminderItem.getAllocatedVehicles().add(allocatedVehicle);
                        updateVehicleList(ReminderVehicleListFragment.this, reminderItem.getAllocatedVehicles());
                    } else {
                        // The first match came from this same list, so indexOf finds its position
                        // for the replacement.
                        reminderItem.getAllocatedVehicles().set(reminderItem.getAllocatedVehicles().indexOf(alAlreadyAddedVehicle.get(0)), allocatedVehicle);
                        updateVehicleList(ReminderVehicleListFragment.this, reminderItem.getAllocatedVehicles());

                    }
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Calendar recomputes only on the next read, so setting the three fields one at a time
        // gives the picked date, e.g. day 31 picked while the calendar is in February. The time of
        // day already in the calendar is kept.
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.YEAR, year);
        // Before any dialog has been shown the field is null; the calendar still takes the picked
        // date.
        if (mLastReminderDateInput != null) {
            Calendar mCalendar = ReminderVehicleListFragment.this.mCalendar;
            mLastReminderDateInput.setText(formatDate(mCalendar.getTimeInMillis()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here makes the next view hierarchy get fresh lookups and not views
        // from the destroyed one.
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void releaseResources() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reminder_vehicle_list;
    }

    // Looks views up once per id and keeps them until the view is destroyed.
    public View getViewById(int id) {
        // The first call for an id searches the fragment's view and caches the result, and later
        // calls return the cached view. Before the view exists, the method returns null and caches
        // nothing.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
