package app.ui.navigation;

import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;

import g0.h.b.e;

import h0.a.c;
import h0.a.f.b;

import app.viewmodel.TooltipViewModel;
import app.viewmodel.VehicleTooltipFetch;

public final class LiveMapObserver implements c {
    public final LiveMapActivity activity;

    @Override
    public void onComplete() {
    }

    public LiveMapObserver(LiveMapActivity liveMapActivity) {
        this.activity = liveMapActivity;
    }

    /**
     * Keeps the subscription handle so the activity can later stop the periodic refresh.
     */
    @Override
    public void d(b bVar) {
        k0.o.c.i.e(bVar, "d");
        this.activity.refreshTimer = bVar;
    }

    @Override
    public void g(Object obj) {
        ((Number) obj).longValue();
        // The emitted value only has to be a Number and is otherwise unused. Every emission
        // re-fetches the tooltip for the current vehicleId.
        TooltipViewModel mLiveMapViewModel = this.activity.liveMapViewModel;
        if (mLiveMapViewModel != null) {
            n.l.a.a_2.Y0(e.z(mLiveMapViewModel), null, null, new VehicleTooltipFetch(mLiveMapViewModel, this.activity.vehicleId, null), 3, null);
        } else {
            k0.o.c.i.k("mLiveMapViewModel");
            throw null;
        }
    }

    @Override
    public void f(Throwable th) {
        k0.o.c.i.e(th, "e");
    }
}
