/* Stand-in for the Vungle SDK's privacy settings: the GDPR consent is logged. */
package com.vungle.ads;

import android.util.Log;

public class VunglePrivacySettings {
    public static void setGDPRStatus(boolean optedIn, String consentMessageVersion) {
        Log.i("Vungle", "GDPR consent " + optedIn + " " + consentMessageVersion);
    }
}
