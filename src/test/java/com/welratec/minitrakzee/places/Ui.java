package com.welratec.minitrakzee.places;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helper of this package: the profile's rows, list rows and dialogs. */
final class Ui {
    private Ui() {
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
}
