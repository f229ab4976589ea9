package com.welratec.minitrakzee.tracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.Marker;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

/** Helpers of the tracking tests: the signed-in dashboard of the demo user, dates, map lookups. */
final class Tracking {
    private Tracking() {
    }

    /** The dashboard of the demo user (car GJ01AB1234 selected), after its first answer. */
    static DashboardActivity dashboard() {
        DashboardActivity d = (DashboardActivity) AppRunner.signIn("demo", "demo123");
        AppRunner.waitFor(() -> d.mDashboardViewModel.getDashboardData().getValue() != null);
        AppRunner.userRegion();
        drain(d);
        return d;
    }

    /** Taps {@code viewId} on {@code from} and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return (A) AppRunner.follow(from);
    }

    /**
     * A day of the backend's calendar, which is the signed-in user's (the app's zone since the
     * sign-in): 1 is yesterday, whose positions are all stored.
     */
    static LocalDate serverDay(int daysBack) {
        return LocalDate.now(ZoneId.systemDefault()).minusDays(daysBack);
    }

    /** Taps the date panel and picks {@code day} in the date picker; returns the picker. */
    static DatePickerDialog pickDate(Activity a, LocalDate day) {
        a.findViewById(R.id.panelDate).performClick();
        DatePickerDialog picker = datePicker();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return picker;
    }

    /** Waits until {@code data} holds an answer other than {@code before}, and returns it. */
    static <T> T next(LiveData<T> data, Object before) {
        AppRunner.waitFor(() -> data.getValue() != null && data.getValue() != before);
        AppRunner.idle();
        return data.getValue();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The date picker last shown. */
    static DatePickerDialog datePicker() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof DatePickerDialog) {
                return (DatePickerDialog) all.get(i);
            }
        }
        throw new AssertionError("no date picker");
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String iconName(Activity a, Marker m) {
        return a.getResources().getResourceEntryName(m.getIcon().getResourceId());
    }

    /** Forgets the screens asked for so far. */
    static void drain(Activity a) {
        while (started(a) != null) {
            AppRunner.idle();
        }
    }

    static android.content.Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
