/*
 * Handles the two header buttons of VehicleOverviewActivity by action code: 0 goes back, and 1
 * opens VehicleDetailActivity in add mode.
 */
package com.welratec.minitrakzee.ui.vehicle;

import android.content.Intent;
import android.view.View;

public final class HeaderButtonListener implements View.OnClickListener {

    public final int action;
    /**
     * Typed as Object and cast to VehicleOverviewActivity on each click, so it must be that
     * activity.
     */
    public final Object activity;

    public HeaderButtonListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((VehicleOverviewActivity) activity).onBackPressed();
                break;
            case 1:
                ((VehicleOverviewActivity) activity).startActivity(new Intent((VehicleOverviewActivity) activity, VehicleDetailActivity.class).putExtra("isAddMode", true));
                break;
            // Any action other than 0 or 1 ends in a NullPointerException on click.
            default:
                throw null;
        }
    }
}
