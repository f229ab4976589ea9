// Stand-in for Firebase Crashlytics (a crash-reporting service; its artifact is not served here):
// only the members the app calls. It keeps the user id that reports would carry.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
    }
}
