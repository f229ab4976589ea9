/*
 * Handles the cancel button of the image options dialog by dismissing the dialog held in
 * ImagePickerActivity's static field, if there is one. A single shared instance is reused.
 */
package com.welratec.minitrakzee.widget;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final static DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(View view) {
        AppCompatDialog pickerDialog = ImagePickerActivity.dialog;
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
    }
}
