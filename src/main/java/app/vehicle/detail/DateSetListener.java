/*
 * Applies a date picked for a vehicle's purchase date. It compares the picked day with the day
 * held in the VehicleDetailViewModel's calendar, both formatted as dd-MM-yyyy, and sets the saving
 * flag when they differ. It then writes the picked year, month and day into that calendar, which
 * keeps the stored time of day. The detail's value becomes the calendar's epoch milliseconds as a
 * string. The display value is formatted with the pattern stored under the "dateFormat" preference
 * and shown in dsTvPurchaseDate.
 */
package app.vehicle.detail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.viewmodel.VehicleDetailViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final VehicleDetailItem.VehicleDetail detail;
    public final VehicleDetailActivity activity;

    public DateSetListener(final VehicleDetailActivity activity, final VehicleDetailItem.VehicleDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        String str = "";
        // The temporary calendar starts from the current time, so only its year, month and day
        // come from the picker. The comparison below looks only at the day, so the time of day
        // does not matter.
        Calendar calTemp = Calendar.getInstance();
        calTemp.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // DatePicker months are zero-based, like Calendar.MONTH, so the value is passed through
        // unchanged.
        calTemp.set(Calendar.MONTH, month);
        calTemp.set(Calendar.YEAR, year);

        // Reads the view model's stored date before it is overwritten below; this is the old value
        // for the comparison.
        Long valueOf = Long.valueOf(VehicleDetailActivity.getViewModel(this.activity).getCalendar().getTimeInMillis());
        Intrinsics.checkNotNullParameter("dd-MM-yyyy", "dateFormat");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String date1 = "";
        try {
            Intrinsics.checkNotNull(valueOf);

            date1 = simpleDateFormat.format(new Date(valueOf));
            Intrinsics.checkNotNullExpressionValue(date1, "sdf.format(Date(millis!!))");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intrinsics.checkNotNullExpressionValue(calTemp, "calTemp");
        String date2 = "";
        Long timeInMillis = calTemp.getTimeInMillis();
        Intrinsics.checkNotNullParameter("dd-MM-yyyy", "dateFormat");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        try {
            Intrinsics.checkNotNull(timeInMillis);
            date2 = simpleDateFormat2.format(new Date(timeInMillis));
            Intrinsics.checkNotNullExpressionValue(date2, "sdf.format(Date(millis!!))");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The comparison is by formatted day. Picking the same day that is already stored gives
        // equal strings and leaves the saving flag unchanged, while any other day sets it.
        if (!Intrinsics.areEqual(date1, date2)) {
            VehicleDetailActivity.getViewModel(this.activity).setSaving(true);
        }

        // The view model's calendar is updated only after the comparison, so the comparison still
        // sees the old date.
        VehicleDetailActivity.getViewModel(this.activity).getCalendar().set(Calendar.DAY_OF_MONTH, dayOfMonth);
        VehicleDetailActivity.getViewModel(this.activity).getCalendar().set(Calendar.MONTH, month);
        VehicleDetailActivity.getViewModel(this.activity).getCalendar().set(Calendar.YEAR, year);
        // The stored value is the epoch-millisecond count as a decimal string, not a formatted
        // date.
        this.detail.setValue(String.valueOf(VehicleDetailActivity.getViewModel(this.activity).getCalendar().getTimeInMillis()));
        VehicleDetailItem.VehicleDetail detail2 = this.detail;
        VehicleDetailViewModel viewModel = VehicleDetailActivity.getViewModel(this.activity);
        String date3 = viewModel.getPreferences().getStringOrEmpty("dateFormat");
        Long timeInMillis2 = viewModel.getCalendar().getTimeInMillis();
        Intrinsics.checkNotNullParameter(date3, "dateFormat");
        // The display pattern comes from preferences, so the shown date follows the user's chosen
        // format, while the comparison above always uses dd-MM-yyyy.
        SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat(date3, Locale.ENGLISH);
        try {
            Intrinsics.checkNotNull(timeInMillis2);
            // A formatting failure is caught and printed, and str keeps the value it was given at
            // the start of the method.
            str = simpleDateFormat4.format(new Date(timeInMillis2));
            Intrinsics.checkNotNullExpressionValue(str, "sdf.format(Date(millis!!))");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        detail2.setDisplayValue(str);
        DetailScreenTextView dsTvPurchaseDate = (DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvPurchaseDate);
        dsTvPurchaseDate.setValueText(this.detail.getDisplayValue());
    }
}
