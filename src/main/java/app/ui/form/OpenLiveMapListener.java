/*
 * Opens the live map screen from the dashboard and puts the view model's getPendingCount value
 * under the extra "id". The clicked view is ignored, and no result is requested.
 */
package app.ui.form;

import android.content.Intent;
import android.view.View;

import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;

public final class OpenLiveMapListener implements View.OnClickListener {

    public final DashboardActivity activity;

    public OpenLiveMapListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        Intent intent = (new Intent(activity, LiveMapActivity.class))
                .putExtra("id", DashboardActivity.getDashboardViewModel(activity).getPendingCount());
        activity.startActivity(intent);
    }


}
