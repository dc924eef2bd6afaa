/*
 * Sends every message to the Android log at error level, whatever its importance.
 */
package app.settings;

import android.util.Log;

public class LogHelper {
    public static void log(String tag, String message) {
        Log.e(tag, message);
    }
}
