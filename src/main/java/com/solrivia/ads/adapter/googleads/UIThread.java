package com.solrivia.ads.adapter.googleads;

import android.os.Handler;
import android.os.Looper;

import com.solrivia.mobile.SolriviaMobile;
import com.solrivia.mobile.logger.Event;
import com.solrivia.mobile.logger.LogSource;

import java.util.HashMap;

public class UIThread {

    private static Handler handler;

    /**
     * Run a runnable without throwing; failures are reported as diagnostic events.
     */
    public static void runSafely(Runnable runnable) {
        // Catching Throwable means a failing callback, even one throwing an Error, never
        // propagates to the caller.
        try {
            runnable.run();
        } catch (Throwable e) {
            // If reporting itself fails, that failure is swallowed, so this method never throws.
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("adapter", "googleads");
                data.put("error", String.valueOf(e));
                StackTraceElement[] trace = e.getStackTrace();
                // Only the top frame is sent, and an empty trace adds no "at" entry.
                if (trace.length > 0) data.put("at", trace[0].toString());
                SolriviaMobile.sendEvent(Event.ADAPTER_CALLBACK_FAILED, data, LogSource.KOTLIN);
            } catch (Throwable ignore) {
                // last-resort — can't log a log failure
            }
        }
    }

    /**
     * Sibling of {@link #runSafely}: returns a guarded runnable
     * the call sites can pass into {@link #runOnUiThread} /
     * {@link #runOnUiThreadAsync}.
     */
    public static Runnable guard(Runnable inner) {
        return () -> runSafely(inner);
    }

    /**
     * Synchronized so that concurrent first calls share a single main-thread Handler.
     */
    private static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Run {@code runnable} on the Android main thread. Executes
     * inline when already on the UI thread; otherwise posts.
     */
    public static void runOnUiThread(Runnable runnable) {
        Runnable guarded = guard(runnable);
        // On the main thread the work finishes before this returns. From other threads it runs
        // later, so the timing differs between callers.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            guarded.run();
        } else {
            mainHandler().post(guarded);
        }
    }

    /**
     * Post {@code runnable} to the UI thread queue without the
     * inline fast-path.
     */
    public static void runOnUiThreadAsync(Runnable runnable) {
        // The work always runs after the current main-thread message, even when called from the
        // main thread.
        mainHandler().post(guard(runnable));
    }
}
