/* Stand-in for Firebase Crashlytics: reports are logged. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        // Only logged here; Crashlytics would send it as a non-fatal report.
        Log.e("Crashlytics", "recorded", throwable);
    }
}
