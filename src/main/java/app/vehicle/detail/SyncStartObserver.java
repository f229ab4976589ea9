/*
 * Starts the vehicle document sync service whenever the observed Boolean LiveData emits true;
 * false emissions do nothing.
 */
package app.vehicle.detail;

import android.content.Intent;
import android.os.Build;

import com.welratec.minitrakzee.service.VehicleDocumentSyncService;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;

import androidx.lifecycle.Observer;

public final class SyncStartObserver<T> implements Observer {
    public final VehicleDetailActivity activity;

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        if (bool.booleanValue()) {
            // API 26 and above need startForegroundService for a service that may start while the
            // app is in the background; older versions use startService.
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(new Intent(activity, VehicleDocumentSyncService.class));
            } else {
                activity.startService(new Intent(activity, VehicleDocumentSyncService.class));
            }
        }
    }

    public SyncStartObserver(VehicleDetailActivity vehicleDetailActivity) {
        activity = vehicleDetailActivity;
    }
}
