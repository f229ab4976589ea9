/*
 * Closes the live map screen on click. When the flag given at construction is set, it first starts
 * the dashboard.
 */
package app.ui.navigation;

import android.view.View;

import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;

import app.map.AppHelpersKt;

public final class LiveMapCloseListener implements View.OnClickListener {
    public final LiveMapActivity activity;
    public final boolean shouldOpenDashboard;

    public LiveMapCloseListener(LiveMapActivity liveMapActivity, boolean z) {
        this.activity = liveMapActivity;
        this.shouldOpenDashboard = z;
    }

    @Override
    public final void onClick(View v) {
        // The dashboard is started before finish, while the activity is still running. With the
        // flag off, the screen simply finishes.
        if (this.shouldOpenDashboard) {
            AppHelpersKt.openNewActivity(this.activity, DashboardActivity.class);
        }
        this.activity.finish();
    }
}
