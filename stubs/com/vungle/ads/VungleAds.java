/* Stand-in for the Vungle (Liftoff) SDK: init succeeds for a non-empty app id and fails otherwise, callbacks on the main looper. */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class VungleAds {
    public static void init(Context context, String appId, InitializationListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(appId)) {
            Log.e("Vungle", "init failed: no app id");
            handler.post(() -> listener.onError(new VungleError("No app id")));
            return;
        }
        Log.i("Vungle", "init " + appId);
        handler.post(listener::onSuccess);
    }
}
