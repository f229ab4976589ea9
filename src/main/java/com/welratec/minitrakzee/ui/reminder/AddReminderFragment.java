/*
 * Edits the reminder held in the shared ReminderViewModel. The selected reminder observer fills
 * the fields and keeps the item in originalReminder, and each later step works on that same
 * object: the type dialog, the repeat fields read back by readRepeatValues, and the vehicle list.
 * saveReminder checks the item and starts the save, and the save and delete observers close the
 * screen on success. Back and the back button ask first through a discard dialog, and the
 * app.reminder listeners reach the view model through getViewModel.
 */
package com.welratec.minitrakzee.ui.reminder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.ReminderOverviewItem;
import com.welratec.minitrakzee.model.ReminderTypeItem;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.base.BaseFragment;
import app.base.Result;
import app.helpers.StringHelper;
import app.map.AppHelpersKt;
import app.reminder.DialogCancelListener;
import app.reminder.DialogDismissListener;
import app.reminder.DismissAndNavigateListener;
import app.reminder.ReminderDeleteClickListener;
import app.reminder.ReminderTypeChangeListener;
import app.ui.filter.SingleSelectionDialog;
import app.viewmodel.AddMiniReminderCoroutineKt;
import app.viewmodel.ReminderViewModel;

/**
 * Form for a new reminder (refreshing false) or an existing one (refreshing true), working on the
 * item in selectedReminderLiveData: type, repeat every months and/or distance, and its vehicles,
 * which ReminderVehicleListFragment edits on the same item.
 */
public final class AddReminderFragment extends BaseFragment {

    /**
     * Shared with the overview and the vehicle list.
     */
    public ReminderViewModel viewModel;
    /**
     * The selected reminder object itself, changed in place, so the vehicle list sees edits made
     * here.
     */
    public ReminderOverviewItem originalReminder;
    public SingleSelectionDialog reminderTypeDialog;
    /**
     * Filled by the types observer, then handed to the dialog on each open.
     */
    public ArrayList<DefaultItem> reminderTypes = new ArrayList<>();
    /**
     * View id to view; cleared with the view, so no view of an old layout is returned.
     */
    public HashMap viewCache;

    /**
     * Gives the listeners of app.reminder access to the view model.
     */
    public static final ReminderViewModel getViewModel(AddReminderFragment fragment) {
        // Static, so listener classes outside this one can reach the private state's view model.
        return fragment.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_reminder;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Keyed to the activity, like the overview and the vehicle list, so all three share the
        // selected reminder and the reminder types the activity loads.
        viewModel = new ViewModelProvider(getBaseContext()).get(ReminderViewModel.class);

        ((TextView) findCachedView(R.id.tvTitle)).setText(getString(viewModel.getRefreshing() ? R.string.edit_reminder : R.string.add_reminder));
        // Only a stored reminder can be deleted.
        findCachedView(R.id.btnDelete).setVisibility(viewModel.getRefreshing() ? View.VISIBLE : View.GONE);

        // The reminder type dialog's items are set each time it opens, from reminderTypes.
        reminderTypeDialog = new SingleSelectionDialog(getBaseContext(), R.style.FullScreenDialogUpDownAnimation);
        reminderTypeDialog.setTitleText(getString(R.string.reminder_type));
        reminderTypeDialog.itemSelectedListener = new ReminderTypeChangeListener(this);

        // The list is cleared and refilled in place, so the dialog sees the latest types the next
        // time it opens.
        viewModel.getReminderTypesLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                reminderTypes.clear();
                for (ReminderTypeItem type : (ArrayList<ReminderTypeItem>) ((Result.Success) result).data) {
                    reminderTypes.add(new DefaultItem(String.valueOf(type.getId()), type.getName()));
                }
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error) result, getBaseContext());
            }
        });

        // Runs again when this view is rebuilt, such as on return from the vehicle list.
        viewModel.getSelectedReminderLiveData().observe(getViewLifecycleOwner(), item -> {
            originalReminder = item;
            ((DetailScreenTextView) findCachedView(R.id.dsTvReminderType)).setValueText(item.getReminderType());
            // 0 means not set, so the field stays empty rather than showing 0.
            ((DetailScreenEditText) findCachedView(R.id.dsEtRepeatMonth)).setValueText(
                    item.getRepeatEveryMonth() == 0 ? "" : String.valueOf(item.getRepeatEveryMonth()));
            ((DetailScreenEditText) findCachedView(R.id.dsEtRepeatDistance)).setValueText(
                    item.getRepeatEveryDistance() == 0 ? "" : String.valueOf(item.getRepeatEveryDistance()));
            ((DetailScreenTextView) findCachedView(R.id.dsTvVehicle)).setValueText(
                    item.getAllocatedVehicles().size() + " " + getString(R.string.vehicle_label));
        });

        ((DetailScreenTextView) findCachedView(R.id.dsTvReminderType)).setOnValueClick(() -> {
            // Without an item the click does nothing.
            if (originalReminder != null) {
                // Marks the reminder's current type as selected.
                reminderTypeDialog.setItems(reminderTypes, String.valueOf(originalReminder.getReminderTypeId()));
                reminderTypeDialog.show();
            }
            return Unit.INSTANCE;
        });

        ((DetailScreenTextView) findCachedView(R.id.dsTvVehicle)).setOnValueClick(() -> {
            // The repeat values are kept on the item, since this view is rebuilt on the way back.
            readRepeatValues();
            // Opens the vehicle list, which changes the allocated vehicles of the same item.
            NavHostFragment.findNavController(AddReminderFragment.this)
                    .navigate(new ActionOnlyNavDirections(R.id.action_addReminderFragment_to_reminderVehicleListFragment));
            return Unit.INSTANCE;
        });

        findCachedView(R.id.btnSave).setOnClickListener(view -> saveReminder());
        findCachedView(R.id.btnDelete).setOnClickListener(view -> showDeleteDialog());
        findCachedView(R.id.btnBack).setOnClickListener(view -> showDiscardDialog());
        // Tied to the view's lifecycle, so system back asks about discarding only while this view
        // exists.
        getBaseContext().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showDiscardDialog();
            }
        });

        // null is the reset that follows every result, so it shows nothing.
        viewModel.getSaveResultLiveData().observe(getViewLifecycleOwner(), result -> {
            // Null means no new result.
            if (result == null) {
                return;
            }
            // Hides the loading that saveReminder showed.
            getBaseContext().hideLoading();
            if (result instanceof Result.Success) {
                getBaseContext().showToast(getString(viewModel.getRefreshing() ? R.string.reminder_updated_successfully : R.string.reminder_added_successfully));
                // Back to the previous screen once the save is done.
                NavHostFragment.findNavController(AddReminderFragment.this).navigateUp();
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error) result, getBaseContext());
            }
        });
        // Delete result: the same flow as the save result.
        viewModel.getDeleteResultLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }
            getBaseContext().hideLoading();
            if (result instanceof Result.Success) {
                getBaseContext().showToast(getString(R.string.reminder_deleted_successfully));
                NavHostFragment.findNavController(AddReminderFragment.this).navigateUp();
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error) result, getBaseContext());
            }
        });
    }

    /**
     * Copies the two repeat fields into the item; an empty field counts as 0.
     */
    private void readRepeatValues() {
        // Nothing to write into before an item has arrived.
        if (originalReminder == null) {
            return;
        }
        // toIntOrNull gives null for "" or text that is not a number, so "3" becomes 3 and ""
        // becomes 0.
        Integer month = StringsKt.toIntOrNull(((DetailScreenEditText) findCachedView(R.id.dsEtRepeatMonth)).getValueText());
        Integer distance = StringsKt.toIntOrNull(((DetailScreenEditText) findCachedView(R.id.dsEtRepeatDistance)).getValueText());
        originalReminder.setRepeatEveryMonth(month != null ? month : 0);
        originalReminder.setRepeatEveryDistance(distance != null ? distance : 0);
    }

    /**
     * A type, at least one of the two intervals and at least one vehicle are needed. Mode 0 adds,
     * mode 1 updates the stored reminder.
     */
    private void saveReminder() {
        // The item is captured for the coroutine lambda below.
        ReminderOverviewItem item = originalReminder;
        if (item == null) {
            return;
        }
        // Read first, so values typed but not yet stored are checked.
        readRepeatValues();
        // Type id 0 means no type chosen.
        if (item.getReminderTypeId() == 0) {
            getBaseContext().showToast(getString(R.string.reminder_type_validation_message));
            return;
        }
        // Either interval is enough: month 0 with distance 500 passes, both empty or 0 fails.
        if (item.getRepeatEveryMonth() <= 0 && item.getRepeatEveryDistance() <= 0) {
            getBaseContext().showToast(getString(R.string.error_repeat_every));
            return;
        }
        if (item.getAllocatedVehicles().isEmpty()) {
            getBaseContext().showToast(getString(R.string.add_reminder_vehicle_validation_validation_message));
            return;
        }
        // Mode 1 updates the stored reminder, mode 0 adds a new one.
        final int mode = viewModel.getRefreshing() ? 1 : 0;
        // Runs in the view model's scope; the result comes back through getSaveResultLiveData.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> AddMiniReminderCoroutineKt.addMiniReminderCoroutine(viewModel, item, mode, continuation));
        // Hidden again by the save result observer.
        getBaseContext().showLoading();
    }

    /**
     * Builds the yes/no dialog used for delete and discard; only the button listeners differ.
     */
    private AppCompatDialog buildTwoButtonDialog(String title, String message) {
        final AppCompatDialog dialog = new AppCompatDialog(getBaseContext(), R.style.FullScreenDialogImagePicker);
        View rootView = LayoutInflater.from(getBaseContext()).inflate(R.layout.lay_msg_two_button_dialog, null);
        Window window = dialog.getWindow();
        if (window != null) {
            StringHelper.setWindowBackgroundColor(0, window);
        }
        dialog.setContentView(rootView);
        ((AppCompatTextView) rootView.findViewById(R.id.tvTitle)).setText(title);
        ((AppCompatTextView) rootView.findViewById(R.id.tvMessage)).setText(message);
        ((AppCompatButton) rootView.findViewById(R.id.btnOk)).setText(getString(R.string.yes));
        ((AppCompatButton) rootView.findViewById(R.id.btnCancel)).setText(getString(R.string.no));
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Yes goes to ReminderDeleteClickListener with the dialog, no to DialogCancelListener.
     */
    public final void showDeleteDialog() {
        AppCompatDialog dialog = buildTwoButtonDialog(getString(R.string.delete_reminder), getString(R.string.delete_reminder_message));
        dialog.findViewById(R.id.btnOk).setOnClickListener(new ReminderDeleteClickListener(this, dialog));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogCancelListener(dialog));
        dialog.show();
    }

    /**
     * Yes goes to DismissAndNavigateListener, no only closes the dialog.
     */
    public final void showDiscardDialog() {
        AppCompatDialog dialog = buildTwoButtonDialog(getString(R.string.discard_changes), getString(R.string.discard_changes_label));
        dialog.findViewById(R.id.btnOk).setOnClickListener(new DismissAndNavigateListener(this, dialog));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    /**
     * The cached views belong to the destroyed view, so they are dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Drops the cached views here as well.
     */
    @Override
    public void releaseResources() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks a view up once by id in the fragment's view and keeps it for later calls.
    public View findCachedView(int id) {
        // The map is made on first use.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // With no view, null is returned and nothing is cached, so a later call can still find
            // the view.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
