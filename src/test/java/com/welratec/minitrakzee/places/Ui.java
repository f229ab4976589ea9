package com.welratec.minitrakzee.places;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.view.View;

import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;

import org.robolectric.shadows.ShadowToast;

import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenFormatEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.List;
import java.util.function.Function;

import app.ui.filter.FilterAdapter;

/** Test helper of this package: the profile's rows, list rows and dialogs. */
final class Ui {
    private Ui() {
    }

    /** Opens profile row {@code index}, a list with an add button, and waits until it is shown. */
    static Activity openList(int index) {
        Activity list = AppRunner.profileRow(index);
        AppRunner.waitFor(() -> list.findViewById(R.id.btnAdd).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The position of the first of {@code rows} whose name is {@code name}, or -1. */
    static <T> int rowOf(List<T> rows, Function<T, String> nameOf, String name) {
        for (int i = 0; i < rows.size(); i++) {
            if (nameOf.apply(rows.get(i)).equals(name)) {
                return i;
            }
        }
        return -1;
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
                AppRunner.click(dialog.findViewById(R.id.rvData), i);
                return;
            }
        }
        throw new AssertionError("no item " + id);
    }

    static void type(Activity screen, int fieldId, String text) {
        View field = screen.findViewById(fieldId);
        if (field instanceof DetailScreenFormatEditText) {
            // Key by key, as on the field's keyboard: its input filters and its mask see each one
            Editable typed = ((DetailScreenFormatEditText) field).getEditText().getText();
            typed.clear();
            for (char key : text.toCharArray()) {
                typed.append(key);
            }
        } else {
            ((DetailScreenEditText) field).getEditText().setText(text);
        }
    }

    static String value(Activity screen, int fieldId) {
        View field = screen.findViewById(fieldId);
        if (field instanceof DetailScreenFormatEditText) {
            return ((DetailScreenFormatEditText) field).getEditText().getText().toString();
        }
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
        Dialog dialog = AppRunner.latestDialog();
        ShadowToast.reset();
        dialog.findViewById(R.id.btnOk).performClick();
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
