// Stand-in for the Google Places SDK's Places: the library is not served here. Only the members
// the app calls; the app's place search itself goes to the GeocodeServer service, not to Places.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
