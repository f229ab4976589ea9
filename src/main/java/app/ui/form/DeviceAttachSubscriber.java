/*
 * Reactive observer of Long ticks for the dashboard. onSubscribe stores the subscription in the
 * activity's pauseDisposable. Errors and completion end the stream without any other effect.
 */
package app.ui.form;

import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * On each tick, reloads the dashboard data only when a vehicle id is set and the selected vehicle
 * has a device attached. Other ticks do nothing.
 */
public final class DeviceAttachSubscriber implements Observer<Long> {

    public final DashboardActivity activity;

    public DeviceAttachSubscriber(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        activity.pauseDisposable = d;
    }

    @Override
    public void onNext(Long tick) {
        tick.longValue();

        // The value from getPendingCount is read up to three times; zero skips the tick, and any
        // other value is passed to loadDashboardData.
        if (DashboardActivity.getDashboardViewModel(activity).getPendingCount() != 0) {
            VehicleBean selectedVehicle = activity.selectedVehicle_;
            if (selectedVehicle != null && selectedVehicle.getDeviceAttach()) {
                DashboardActivity.getDashboardViewModel(activity).loadDashboardData(DashboardActivity.getDashboardViewModel(activity).getPendingCount());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // onError only checks its argument; the stream has ended, so no further reloads happen.
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onComplete() {
    }





}
