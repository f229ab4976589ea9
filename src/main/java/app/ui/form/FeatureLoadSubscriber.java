/*
 * Adds a list of feature strings to the dashboard's request adapter one at a time, driven by Long
 * ticks whose value is used as the index. The subscription is stored in the activity's
 * listDisposable, and this observer disposes it once the index reaches the list size.
 */
package app.ui.form;

import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;

import app.adapter.DashboardRequestAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FeatureLoadSubscriber implements Observer<Long> {

    public final DashboardActivity activity;

    public final ArrayList features;

    public FeatureLoadSubscriber(DashboardActivity activity, ArrayList list) {
        this.activity = activity;
        this.features = list;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        activity.listDisposable = d;
    }

    @Override
    public void onNext(Long index) {
        // The tick value is the index, so ticks must count 0, 1, 2 and so on; with three features,
        // ticks 0 to 2 add items and tick 3 disposes.
        int i = (int) (long) index;

        // Each tick appends the next feature; stop once all of them are shown
        if (i == this.features.size()) {
            Disposable disposable = activity.listDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
        } else {
            DashboardRequestAdapter mAdapter = activity.mAdapter;

            if (mAdapter != null) {
                Object value = this.features.get(i);
                Intrinsics.checkNotNullExpressionValue(value, "alFeatures[index]");
                // Each element must be a non-null String; any other type fails the cast.
                String data = (String) value;
                Intrinsics.checkNotNullParameter(data, "data");
                mAdapter.items.add(data);
                // Only the appended row is announced, at the last position, so earlier rows are
                // not rebound.
                mAdapter.notifyItemInserted(mAdapter.items.size() - 1);
            } else {
                // An unset mAdapter throws UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onComplete() {
    }

}
