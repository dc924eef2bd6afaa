/* Stand-in for the Mintegral (MBridge) SDK: init succeeds for a non-empty app id and key and fails otherwise, callbacks on the main looper; the consent is logged. */
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void setConsentStatus(Context context, int status) {
        Log.i("Mintegral", "consent " + status);
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(config.get("appId")) || TextUtils.isEmpty(config.get("appKey"))) {
            Log.e("Mintegral", "init failed: no app id or key");
            handler.post(() -> listener.onInitFail("No app id or key"));
            return;
        }
        Log.i("Mintegral", "init " + config.get("appId") + " " + config.get("appKey"));
        handler.post(listener::onInitSuccess);
    }
}
