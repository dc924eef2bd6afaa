/* Stand-in for the Smaato SDK: init is logged, or an error for an empty publisher id. */
package com.smaato.sdk.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

public class SmaatoSdk {
    public static void init(Application application, String publisherId) {
        if (TextUtils.isEmpty(publisherId)) {
            Log.e("Smaato", "init failed: no publisher id");
        } else {
            Log.i("Smaato", "init " + publisherId);
        }
    }
}
