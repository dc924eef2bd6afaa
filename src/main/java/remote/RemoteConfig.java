package remote;

import ads.AdsAvailability;

/**
 * Remote switches; ads are enabled when AdsAvailability says so.
 */
public class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public boolean isAdEnabled() {
        return AdsAvailability.getInstance().isAdsEnabled();
    }
}
