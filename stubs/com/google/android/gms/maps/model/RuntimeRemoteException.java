// Stand-in for Google Maps' RuntimeRemoteException: play-services-maps is not on the build; the
// app wraps RemoteException in it.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
