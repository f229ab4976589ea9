/*
 * A Callable that waits until call runs, then parses a Lottie JSON composition from the held
 * stream under the held cache key and returns the LottieResult.
 */
package app.lottie;

import java.io.InputStream;
import java.util.concurrent.Callable;

import com.airbnb.lottie.LottieCompositionFactory;

public class i implements Callable {
    public final InputStream a;
    public final String b;

    public i(InputStream inputStream, String cacheKey) {
        this.a = inputStream;
        this.b = cacheKey;
    }

    @Override
    public Object call() {
        return LottieCompositionFactory.fromJsonInputStreamSync(this.a, this.b);
    }
}
