/* Stand-in for Google Mobile Ads' MobileAds: the SDK start-up, which here has nothing to set up. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
