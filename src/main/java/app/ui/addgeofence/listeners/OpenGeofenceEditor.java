/*
 * One-argument function that opens the geofence editor for a chosen overview item. It passes the
 * item's geofence id under the extra "id" and asks for a result with request code 3003, which
 * comes back to the overview activity.
 */
package app.ui.addgeofence.listeners;

import android.content.Intent;

import com.welratec.minitrakzee.model.GeoFenceOverviewBean;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceOverviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenGeofenceEditor extends Lambda<Unit> implements Function1<GeoFenceOverviewBean, Unit> {
    public final AddGeoFenceOverviewActivity activity;

    @Override
    public Unit invoke(GeoFenceOverviewBean data) {
        Intrinsics.checkNotNullParameter(data, "data");
        activity.startActivityForResult(new Intent(activity, AddGeoFenceActivity.class).putExtra("id", data.getGeoFenceId()), 3003);
        return Unit.INSTANCE;
    }

    public OpenGeofenceEditor(AddGeoFenceOverviewActivity activity) {
        // The 1 is the lambda's arity, which matches Function1.
        super(1);
        this.activity = activity;
    }
}
