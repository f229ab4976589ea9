package com.welratec.minitrakzee.places;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenFormatEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.List;

import app.ui.filter.FilterAdapter;

/** Test helper of this package: the profile's rows, list rows and dialogs. */
final class Ui {
    private Ui() {
    }

    /** Signs in as demo and opens the profile's settings row {@code index} (0-based). */
    static Activity profileRow(int index) {
        Activity dashboard = AppRunner.signIn("demo", "demo123");
        if (dashboard.findViewById(R.id.ivShape) == null) {
            // signed in, but the dashboard was asked for after signIn stopped waiting
            Activity signIn = dashboard;
            AppRunner.waitFor(() -> org.robolectric.Shadows.shadowOf(signIn).peekNextStartedActivity() != null);
            dashboard = AppRunner.follow(signIn);
        }
        // the user's region, which the app looks up with the device's geocoder (unanswered here)
        app.di.DefaultAppServices.instance.preferences().putObject("userRegion", new com.google.android.gms.maps.model.LatLng(23.03, 72.58));
        dashboard.findViewById(R.id.ivShape).performClick();
        Activity profile = AppRunner.follow(dashboard);
        click(profile.findViewById(R.id.rvSettings), index);
        return AppRunner.follow(profile);
    }

    /** Lays out a list (dialogs are not laid out by themselves) and clicks the row at {@code position}. */
    static void click(View list, int position) {
        row((RecyclerView) list, position).itemView.performClick();
        AppRunner.idle();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void layout(View view) {
        AppRunner.idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static Dialog latestDialog() {
        AppRunner.idle();
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        AppRunner.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the row of a selection dialog's list whose item has id {@code id}. */
    static void pick(Dialog dialog, FilterAdapter<?> adapter, String id) {
        List<?> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (((DefaultItem) items.get(i)).getId().equals(id)) {
                click(dialog.findViewById(R.id.rvData), i);
                return;
            }
        }
        throw new AssertionError("no item " + id);
    }

    static void type(Activity screen, int fieldId, String text) {
        View field = screen.findViewById(fieldId);
        if (field instanceof DetailScreenFormatEditText) {
            ((DetailScreenFormatEditText) field).getEditText().setText(text);
        } else {
            ((DetailScreenEditText) field).getEditText().setText(text);
        }
    }

    static String value(Activity screen, int fieldId) {
        View field = screen.findViewById(fieldId);
        return field instanceof DetailScreenTextView ? ((DetailScreenTextView) field).getValue()
                : ((DetailScreenEditText) field).getEditText().getText().toString();
    }

    /** Taps a field that opens a picker. */
    static void open(Activity screen, int fieldId) {
        ((DetailScreenTextView) screen.findViewById(fieldId)).getOnValueClick().invoke();
        AppRunner.idle();
    }

    /** Clicks {@code viewId} and returns the toast it leads to (waiting for a server answer). */
    static String clickForToast(Activity screen, int viewId) {
        ShadowToast.reset();
        screen.findViewById(viewId).performClick();
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the two-button dialog now shown and returns the toast it leads to. */
    static String confirm() {
        Dialog dialog = latestDialog();
        ShadowToast.reset();
        dialog.findViewById(R.id.btnOk).performClick();
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls a method of the backend stand-in for the demo user (id 1) directly, for test set-up. */
    static JsonObject backend(String method, String paramsJson) {
        return Backend.call(method, paramsJson);
    }
}
