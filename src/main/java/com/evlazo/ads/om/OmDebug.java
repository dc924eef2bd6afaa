/*
 * Gate and logger for Open Measurement diagnostics: a static flag, off by default and changed only
 * through setEnabled, makes log, logError and logView return at once when it is false. logView
 * condenses a view's class, resource id name, size, attachment, visibility, on-screen position and
 * alpha into one debug line.
 */
package com.evlazo.ads.om;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

/**
 * Open Measurement development diagnostics gate and logger.
 */
final class OmDebug {

    private static final String TAG = "EvlazoOM";

    /**
     * Volatile so a change made by setEnabled on one thread is seen by threads that log
     * afterwards; starting false means nothing is logged until setEnabled(true).
     */
    private static volatile boolean enabled = false;

    private OmDebug() {
    }

    /**
     * Returns whether OMSDK debug logging is enabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(final String message) {
        if (!enabled) return;
        Log.d(TAG, message);
    }

    public static void logError(final String message, final Throwable throwable) {
        if (!enabled) return;
        // Passing the throwable lets Log.w append its stack trace; a null throwable uses the
        // message-only overload.
        if (throwable != null) {
            Log.w(TAG, message, throwable);
        } else {
            Log.w(TAG, message);
        }
    }

    public static void logView(final String message, final View view) {
        if (!enabled) return;
        if (view == null) {
            Log.d(TAG, message + ": view=null");
            return;
        }
        // The -1 values stay in the output when getLocationOnScreen throws, so the position reads
        // as unknown rather than aborting the log line.
        int screenX = -1;
        int screenY = -1;
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            screenX = location[0];
            screenY = location[1];
        } catch (Throwable ignored) {
        }
        Log.d(TAG, message
                + ": class=" + view.getClass().getSimpleName()
                + " id=" + resolveViewId(view)
                + " size=" + view.getWidth() + "x" + view.getHeight()
                + " measured=" + view.getMeasuredWidth() + "x" + view.getMeasuredHeight()
                + " attached=" + view.isAttachedToWindow()
                + " shown=" + view.isShown()
                + " visibility=" + visibilityName(view.getVisibility())
                + " screenXY=" + screenX + "," + screenY
                + " alpha=" + view.getAlpha());
    }

    private static String resolveViewId(final View view) {
        final int id = view.getId();
        // NO_ID means no id was assigned, so there is no resource name to look up.
        if (id == View.NO_ID) return "NO_ID";
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException | NullPointerException ignored) {
            // Ids with no resource entry fall back to hexadecimal, e.g. id 16 prints as 0x10.
            return "0x" + Integer.toHexString(id);
        }
    }

    public static void setEnabled(final boolean enable) {
        enabled = enable;
    }

    private static String visibilityName(final int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "VISIBLE";
            case View.INVISIBLE:
                return "INVISIBLE";
            case View.GONE:
                return "GONE";
            default:
                // Any value other than the three known constants is printed as its raw number.
                return String.valueOf(visibility);
        }
    }
}
