/* Stand-in for Firebase Analytics: events are kept in memory and logged. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(name);
        Log.i("Analytics", name + (params != null ? " " + params : ""));
    }

    public synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
