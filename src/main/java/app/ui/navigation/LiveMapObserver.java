/*
 * Drives periodic refreshes of the live map. The subscription is stored in the activity as its
 * refresh timer, and each emitted tick launches a coroutine in the live map view model's scope
 * that fetches data for the activity's vehicle. Completion and errors are ignored, so a failed
 * stream stops refreshing without any notice.
 */
package app.ui.navigation;

import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.viewmodel.LiveMapViewModel;
import app.viewmodel.VehicleTooltipFetch;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LiveMapObserver implements Observer {
    public final LiveMapActivity activity;

    @Override
    public void onComplete() {
    }

    public LiveMapObserver(LiveMapActivity liveMapActivity) {
        this.activity = liveMapActivity;
    }

    @Override
    public void onSubscribe(Disposable bVar) {
        Intrinsics.checkNotNullParameter(bVar, "d");
        // Keeping the Disposable in the activity lets it stop the ticks later.
        this.activity.setRefreshTimer(bVar);
    }

    @Override
    public void onNext(Object obj) {
        ((Number) obj).longValue();
        LiveMapViewModel mLiveMapViewModel = this.activity.mLiveMapViewModel;
        if (mLiveMapViewModel != null) {
            // The vehicle id is read again on each tick, so a changed id applies from the next
            // tick on. The launch is bound to the view model's scope.
            BuildersKt.launch(ViewModelKt.getViewModelScope(mLiveMapViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new VehicleTooltipFetch(mLiveMapViewModel, this.activity.getVehicleId()).fetch(continuation));
        } else {
            // If the view model has not been set, onNext throws instead of skipping the tick.
            Intrinsics.throwUninitializedPropertyAccessException("mLiveMapViewModel");
            throw null;
        }
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
    }
}
