package ads;

import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

/**
 * Whether the app may show ads at all, as last set and stored. Off until set.
 */
public class AdsAvailability {

    private static final AdsAvailability instance = new AdsAvailability();

    public static AdsAvailability getInstance() {
        return instance;
    }

    public boolean isAdsEnabled() {
        return ApplicationLoader.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getBoolean("adsEnabled", false);
    }

    public void setAdsEnabled(boolean enabled) {
        ApplicationLoader.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putBoolean("adsEnabled", enabled).apply();
    }
}
