/*
 * Highlights a vehicle text field whenever its input's focus changes, mapping actionId 0, 1 and 2
 * to property ids 1, 4 and 5 in VehicleDetailActivity.highlightField.
 */
package com.welratec.minitrakzee.ui.vehicle;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int actionId;
    public final Object target;

    public FocusChangeListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int action = this.actionId;
        if (action == 0) {
            VehicleDetailActivity.highlightField((VehicleDetailActivity) this.target, 1);
        } else if (action == 1) {
            VehicleDetailActivity.highlightField((VehicleDetailActivity) this.target, 4);
        } else if (action == 2) {
            VehicleDetailActivity.highlightField((VehicleDetailActivity) this.target, 5);
        } else {
            throw null;
        }
    }
}
