/*
 * A Callable that loads a Lottie composition from an app asset under the given cache key. Names
 * ending in ".zip" go to the zip loader and all other names go to the JSON loader.
 */
package app.lottie;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

public class g implements Callable {
    public final Context a;
    public final String b;
    public final String c;

    public g(Context context, String fileName, String cacheKey) {
        this.a = context;
        this.b = fileName;
        this.c = cacheKey;
    }

    @Override
    public Object call() {
        Context context = this.a;
        String fileName = this.b;
        String cacheKey = this.c;
        LottieResult<com.airbnb.lottie.LottieComposition> result;
        try {
            // The suffix check is case-sensitive, so "anim.ZIP" is parsed as JSON.
            result = fileName.endsWith(".zip") ? LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(context.getAssets().open(fileName)), cacheKey) : LottieCompositionFactory.fromJsonInputStreamSync(context.getAssets().open(fileName), cacheKey);
        } catch (IOException exception) {
            // A failure to open the asset is returned as a failed result rather than thrown.
            result = new LottieResult<>(exception);
        }
        return result;
    }
}
