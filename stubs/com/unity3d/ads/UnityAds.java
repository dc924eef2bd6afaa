/* Stand-in for the Unity Ads SDK: init succeeds for a non-empty game id and fails otherwise, callbacks on the main looper. */
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class UnityAds {
    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(gameId)) {
            Log.e("UnityAds", "init failed: no game id");
            handler.post(() -> listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id"));
            return;
        }
        Log.i("UnityAds", "init " + gameId + (testMode ? " test" : ""));
        handler.post(listener::onInitializationComplete);
    }
}
