package app.lottie;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class h implements Callable {

    public final WeakReference a;
    public final Context b;
    public final int c;

    public h(WeakReference contextReference, Context context, int resId) {
        this.a = contextReference;
        this.b = context;
        this.c = resId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // Prefers the context held by the weak reference and falls back to the strongly held one
        // after it has been collected.
        Context context = (Context) this.a.get();
        if (context == null) {
            context = this.b;
        }
        int resId = this.c;
        // The cache key is computed from the resource id before the resource is opened.
        // A missing resource id becomes the result instead of being thrown.
        return LottieCompositionFactory.fromRawResSync(context, resId);
    }
}
