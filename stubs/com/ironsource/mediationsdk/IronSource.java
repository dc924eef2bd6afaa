/* Stand-in for the IronSource mediation SDK: init succeeds for a non-empty app key (callback on the main looper), otherwise it logs an error; pause and resume are logged. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.InitializationListener;

public class IronSource {
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            Log.e("IronSource", "init failed: no app key");
            return;
        }
        Log.i("IronSource", "init " + appKey);
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void onPause(Activity activity) {
        Log.i("IronSource", "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i("IronSource", "onResume");
    }
}
