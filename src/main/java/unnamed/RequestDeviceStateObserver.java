/*
 * Observes Result updates for the device request form, filling its country list in mode 0 or its
 * state list in mode 1. Both modes hide the loading indicator first, so any update ends it. A
 * Success replaces the list's contents with the delivered collection, and an Error shows a server
 * toast. Other Result kinds only hide the loader.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpersKt;
import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;

import java.util.Collection;

public final class RequestDeviceStateObserver implements Observer {
    public final int $super$mode;
    public final Object $activity;

    public RequestDeviceStateObserver(final int super$mode, final Object $activity) {
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }

    @Override
    public final void onChanged(final Object result) {
        switch (this.$super$mode) {
            default: {
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            case 0: {
                final Result it = (Result) result;
                ((RequestDeviceFormActivity)this.$activity).hideLoading();
                if (it instanceof Result.Success) {
                    ((RequestDeviceFormActivity)this.$activity).getCountryItems().clear();
                    ((RequestDeviceFormActivity)this.$activity).getCountryItems().addAll((Collection) ((Result.Success)it).data);
                    // Clearing before addAll means repeated successes replace entries instead of
                    // appending. The same list object is kept, so anything already holding it sees
                    // the new contents.
                    return;
                }
                if (it instanceof Result.Error) {
                    AppHelpersKt.makeToastForServerException((Result.Error)it, (RequestDeviceFormActivity)this.$activity);
                }
                return;
            }
            case 1: {
                final Result it2 = (Result) result;
                ((RequestDeviceFormActivity)this.$activity).hideLoading();
                if (it2 instanceof Result.Success) {
                    ((RequestDeviceFormActivity)this.$activity).getStateItems().clear();
                    ((RequestDeviceFormActivity)this.$activity).getStateItems().addAll((Collection) ((Result.Success)it2).data);
                    // As with countries, the state list's contents are replaced while the list
                    // object itself is reused.
                    return;
                }
                if (it2 instanceof Result.Error) {
                    AppHelpersKt.makeToastForServerException((Result.Error)it2, (RequestDeviceFormActivity)this.$activity);
                }
                return;
            }
        }
    }
}
