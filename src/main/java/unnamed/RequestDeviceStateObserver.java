package unnamed;

import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpers;
import com.welratec.minitrakzee.ui.dashboard.RequestDeviceFormActivity;

import java.util.Collection;

/**
 * One observer class serves two result streams, and the mode picks which option list the result
 * fills. Every use casts the activity, so it must be a RequestDeviceFormActivity.
 */
public final class RequestDeviceStateObserver<T> implements Observer {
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
                ((RequestDeviceFormActivity)this.$activity).hideProgress();
                if (it instanceof Result.Success) {
                    ((RequestDeviceFormActivity)this.$activity).primaryOptions.clear();
                    ((RequestDeviceFormActivity)this.$activity).primaryOptions.addAll((Collection) ((Result.Success)it).data);
                    return;
                }
                if (it instanceof Result.Error) {
                    AppHelpers.showServerExceptionToast((Result.Error)it, (RequestDeviceFormActivity)this.$activity);
                }
                return;
            }
            case 1: {
                final Result it2 = (Result) result;
                ((RequestDeviceFormActivity)this.$activity).hideProgress();
                if (it2 instanceof Result.Success) {
                    ((RequestDeviceFormActivity)this.$activity).secondaryOptions.clear();
                    ((RequestDeviceFormActivity)this.$activity).secondaryOptions.addAll((Collection) ((Result.Success)it2).data);
                    return;
                }
                if (it2 instanceof Result.Error) {
                    AppHelpers.showServerExceptionToast((Result.Error)it2, (RequestDeviceFormActivity)this.$activity);
                }
                return;
            }
        }
    }
}
