package com.welratec.minitrakzee.reminders;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;

import org.robolectric.shadows.ShadowDialog;


/** Test helper of this package: the screens' rows, and records a test sets up on the backend stand-in. */
final class Screens {
    private Screens() {
    }

    /** Signs in as demo and opens the profile's settings row {@code index} (0-based). */
    static Activity profileRow(int index) {
        Activity dashboard = AppRunner.signIn("demo", "demo123");
        dashboard.findViewById(R.id.ivShape).performClick();
        Activity profile = AppRunner.follow(dashboard);
        click(profile.findViewById(R.id.rvSettings), index);
        return AppRunner.follow(profile);
    }

    /** Lays out a list (dialogs are not laid out by themselves) and clicks the row at {@code position}. */
    static void click(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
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

    /** Calls a method of the backend stand-in for the demo user (id 1) directly, for test set-up. */
    static JsonObject backend(String method, String paramsJson) {
        return Backend.call(method, paramsJson);
    }

    /** A reminder of the demo user for {@code vehicleId}, last done {@code daysAgo} days ago; returns its id. */
    static int addReminder(int typeId, int months, int vehicleId, int daysAgo) {
        long last = System.currentTimeMillis() - daysAgo * 86_400_000L;
        JsonObject res = backend("addMiniReminder", "{\"mode\":0,\"reminder_id\":0,\"reminder_type_id\":" + typeId
                + ",\"repeat_every_month\":" + months + ",\"repeat_every_distance\":0,\"vehicle_list\":\"" + vehicleId
                + "\",\"new_vehicle_list\":\"" + vehicleId + "\",\"allocated_vehicle\":[{\"vehicle_id\":" + vehicleId
                + ",\"last_reminder_date\":" + last + ",\"distance_cover_after_last_reminder\":0}]}");
        return res.getAsJsonObject("data").get("reminder_id").getAsInt();
    }

    static void deleteReminder(int reminderId) {
        backend("addMiniReminder", "{\"mode\":2,\"reminder_id\":" + reminderId + "}");
    }
}
