/*
 * Handles taps on a dashboard item; the mode picks the action. Mode 0 builds a google.navigation
 * URI from the item's latitude and longitude and opens it in the Google Maps package. Modes 1 and
 * 2 open the activity's security dialog with the item's parking or immobilize flag, passing false
 * as the last argument for parking and true for immobilize.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welratec.minitrakzee.model.DashboardItem;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;

public final class DashboardItemClickListener implements View.OnClickListener {
    public final int $super$mode;
    public final Object $activity;
    public final Object $item;

    public DashboardItemClickListener(final int super$mode, final Object $activity, final Object $item) {
        this.$super$mode = super$mode;
        this.$activity = $activity;
        this.$item = $item;
    }

    @Override
    public final void onClick(View it) {
        switch (this.$super$mode) {
            default:
                throw null;
            case 0:
                // navigate to the item's position in Google Maps, if installed
                Activity activity = (DashboardActivity)$activity;
                double lat = ((DashboardItem) $item).getLatitude();
                double lng = ((DashboardItem) $item).getLongitude();
                // Doubles are joined in Java's default text form; for example, 12.5 and 77.25 give
                // "google.navigation:q=12.5,77.25".
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + ',' + lng);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when no installed app handles the intent, and in
                // that case the tap does nothing.
                if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(mapIntent);
                }
                break;
            case 1:
                DashboardActivity.showSecurityDialog((DashboardActivity)$activity, ((DashboardItem)$item).isParking(), false);
                break;
            case 2:
                DashboardActivity.showSecurityDialog((DashboardActivity)$activity, ((DashboardItem)$item).isImmobilizeStatus(), true);
                break;
        }
    }
}
