/*
 * Routes clicks from several timeline-screen views through one listener class. The clickType given
 * at construction picks the action, and host is cast to TimeLineActivity on every click. Type 0
 * opens the date picker, 1 goes back, and 2 opens the live map for the activity's vehicleId.
 */
package com.welratec.minitrakzee.ui.timeline;

import android.content.Intent;
import android.view.View;

import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;

public final class ClickListener implements View.OnClickListener {
    /**
     * Kept as Object but cast to TimeLineActivity in every case, so any other host fails with a
     * ClassCastException on click.
     */
    public final Object host;
    public final int clickType;

    public ClickListener(int clickType, Object host) {
        this.clickType = clickType;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                ((TimeLineActivity) host).mDatePickerDialog.show();
                break;
            case 1:
                ((TimeLineActivity) host).onBackPressed();
                break;
            case 2:
                ((TimeLineActivity) host).startActivity(
                        new Intent((TimeLineActivity) host, LiveMapActivity.class)
                                .putExtra("id", ((TimeLineActivity) host).vehicleId)
                );
                break;
            default:
                // Only types 0 to 2 are built by the activity; any other value throws a
                // NullPointerException here.
                throw null;
        }
    }
}
