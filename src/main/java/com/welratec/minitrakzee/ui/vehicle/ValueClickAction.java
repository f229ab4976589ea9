/*
 * Handles taps on the vehicle model and purchase date values, which have no text input: actionId 0
 * opens a single-choice list of models and 1 opens a date picker. Both act only while the view
 * model's isLoading flag is true, the flag setEditMode sets to the edit mode. Each finds the draft
 * vehicle entry for its field, id 2 for the model or id 6 for the date, and hands it to the
 * dialog's listener.
 */
package com.welratec.minitrakzee.ui.vehicle;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.DatePicker;

import androidx.core.widget.NestedScrollView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleDetailItem;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.map.AppHelpersKt;
import app.ui.filter.SingleSelectionDialog;
import app.vehicle.detail.DateSetListener;
import app.vehicle.detail.VehicleModelListener;
import app.viewmodel.VehicleDetailViewModel;

public final class ValueClickAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * 0 for vehicle model, 1 for purchase date; any other value throws when invoked.
     */
    public final int actionId;
    public final Object target;

    public ValueClickAction(int actionId, Object target) {
        // Arity 0 for Kotlin's Lambda base, matching Function0.
        super(0);
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        int action = this.actionId;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            // purchase date
            if (VehicleDetailActivity.getViewModel((VehicleDetailActivity) this.target).isLoading()) {
                // Clearing focus can fire a text input's FocusChangeListener, which highlights
                // that input, so highlightField runs afterwards to leave this field highlighted.
                VehicleDetailActivity.clearFocusOnInputs((VehicleDetailActivity) this.target);
                VehicleDetailActivity.highlightField((VehicleDetailActivity) this.target, 6);
                VehicleDetailActivity activity = (VehicleDetailActivity) this.target;
                Iterator<VehicleDetailItem.VehicleDetail> iterator =
                        VehicleDetailActivity.getViewModel(activity).getDraftVehicle().getVehicleDetail().iterator();
                VehicleDetailItem.VehicleDetail vehicleDetail;
                // Same as Kotlin's first { it.id == 6 }: the first match is used, and a draft
                // without id 6 throws NoSuchElementException.
                do {
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    vehicleDetail = iterator.next();
                } while (vehicleDetail.getId() != 6);
                AppHelpersKt.hideKeyboard(activity,
                        (NestedScrollView) activity.findCachedViewById(R.id.panelMain));
                VehicleDetailViewModel viewModel = activity.mVehicleDetailViewModel;
                // The picker opens on the view model's calendar date; Calendar.MONTH is
                // zero-based, as DatePickerDialog expects, so no shift is needed.
                int day = viewModel.getCalendar().get(Calendar.DAY_OF_MONTH);
                int month = activity.mVehicleDetailViewModel.getCalendar().get(Calendar.MONTH);
                int year = activity.mVehicleDetailViewModel.getCalendar().get(Calendar.YEAR);
                DatePickerDialog datePickerDialog =
                        new DatePickerDialog(activity, new DateSetListener(activity, vehicleDetail), year, month, day);
                // no purchase date in the future
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
            return Unit.INSTANCE;
        }
        // vehicle model
        if (VehicleDetailActivity.getViewModel((VehicleDetailActivity) this.target).isLoading()) {
            // Same order as the date branch: clear focus, then highlight id 2.
            VehicleDetailActivity.clearFocusOnInputs((VehicleDetailActivity) this.target);
            VehicleDetailActivity.highlightField((VehicleDetailActivity) this.target, 2);
            VehicleDetailActivity activity = (VehicleDetailActivity) this.target;
            Iterator<VehicleDetailItem.VehicleDetail> iterator =
                    VehicleDetailActivity.getViewModel(activity).getDraftVehicle().getVehicleDetail().iterator();
            VehicleDetailItem.VehicleDetail vehicleDetail;
            do {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                vehicleDetail = iterator.next();
            } while (vehicleDetail.getId() != 2);
            AppHelpersKt.hideKeyboard(activity,
                    (NestedScrollView) activity.findCachedViewById(R.id.panelMain));
            SingleSelectionDialog singleSelectionDialog = activity.mDropDownDialog;
            // Options come from documentTypes, and the entry's current value is passed along with
            // them.
            singleSelectionDialog.setItems(activity.documentTypes, vehicleDetail.getValue());
            SingleSelectionDialog listenerDialog = activity.mDropDownDialog;
            // The listener is replaced on every open and bound to this tap's draft entry, since
            // the same mDropDownDialog instance is reused.
            listenerDialog.itemSelectedListener = new VehicleModelListener(activity, vehicleDetail);
            Dialog dialog = activity.mDropDownDialog;
            dialog.show();
        }
        return Unit.INSTANCE;
    }
}
