/* Stand-in for the messenger host's AndroidUtilities: screen metrics and the UI-thread helper, as the fork calls them. */
package org.telegram.messenger;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.settings.SettingsStore;

import java.util.HashMap;

public class AndroidUtilities {
    public static float density = 1;
    public static Point displaySize = new Point();
    public static int statusBarHeight = 0;
    public static boolean isInMultiwindow;
    /** Width of the dialog list in px (fork addition). */
    public static float dialogWith;
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** The fonts the custom settings offer (fork addition): names, and their asset files ("" is the system font). */
    public static String[] fontNameList = {"System", "Medium"};
    public static String[] fontFileList = {"", "fonts/rmedium.ttf"};
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    static {
        checkDisplaySize();
    }

    public static void checkDisplaySize() {
        if (ApplicationLoader.applicationContext == null) return;
        DisplayMetrics metrics = ApplicationLoader.applicationContext.getResources().getDisplayMetrics();
        density = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
        dialogWith = displaySize.x;
    }

    public static int dp(float value) {
        if (value == 0) return 0;
        return (int) Math.ceil(density * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // Unlike the host, which always posts to its handler, this stub runs the runnable at once
        // when called on the main thread with zero delay, so code after the call sees its effects
        // already.
        if (delay == 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }

    public static boolean isTablet() {
        if (ApplicationLoader.applicationContext == null) return false;
        return (ApplicationLoader.applicationContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getMinTabletSide() {
        // A fixed share of the shorter side, e.g. 1080 px gives 378 * 2 = 756; the host's version
        // is computed differently.
        return Math.min(displaySize.x, displaySize.y) * 35 / 100 * 2;
    }

    public static int getShadowHeight() {
        return density >= 4.0f ? 3 : density >= 2.0f ? 2 : 1;
    }

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                typefaceCache.put(assetPath, Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath));
            }
            return typefaceCache.get(assetPath);
        }
    }

    /** The font chosen in the custom settings of the selected account (fork addition). */
    public static Typeface getTypeface() {
        String file = fontFileList[SettingsStore.getInstance(UserConfig.selectedAccount).getFontIndex()];
        return file.isEmpty() ? Typeface.DEFAULT : getTypeface(file);
    }
}
