/*
 * Shared permission-request error listener whose callback does nothing, so request errors are
 * dropped silently.
 */
package app.pdf;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class IgnoringErrorListener implements PermissionRequestErrorListener {

    public static final IgnoringErrorListener instance =
            new IgnoringErrorListener();

    @Override
    public final void onError(DexterError error) {
    }
}
