/*
 * Permission request error listener that ignores every error, shared through the single INSTANCE.
 */
package app.pdf;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class NoOpPermissionErrorListener implements PermissionRequestErrorListener {

    public static final NoOpPermissionErrorListener INSTANCE = new NoOpPermissionErrorListener();

    @Override
    public final void onError(DexterError it) {
    }
}
