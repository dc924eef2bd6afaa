package com.solrivia.ads.adapter.googleads;

import com.solrivia.mobile.SolriviaMobile;
import com.solrivia.mobile.SdkPlugin;
import com.solrivia.mobile.logger.LogSource;
import com.google.android.gms.ads.AdError;

import java.util.HashMap;

/// Constants and helpers shared by the Google Ads adapter code.
/// GAM and AdMob are distinguished by the error domain
/// ("Solrivia-GAM" / "Solrivia-AdMob").
public class GoogleAdsAdapterConstants {

    // Error domains
    static final String ERROR_DOMAIN_ADMOB = "Solrivia-AdMob";
    static final String ERROR_DOMAIN_GAM = "Solrivia-GAM";

    // Error codes
    static final int ERROR_CODE_CONTEXT = 0;
    static final int ERROR_CODE_LOAD_FAILED = 1;
    static final int ERROR_CODE_NOT_LOADED = 2;
    static final int ERROR_CODE_SHOW_FAILED = 3;
    static final int ERROR_CODE_DESTROYED = 4;
    static final int ERROR_CODE_AD_TYPE_NOT_SUPPORTED = 103;

    // Error messages
    static final String ERROR_UNKNOWN = "Unknown error";
    static final String ERROR_AD_TYPE_NOT_SUPPORTED = "Not supported";
    static final String ERROR_REQUIRES_ACTIVITY_CONTEXT = "Solrivia requires Activity context";

    // Format labels
    static final String FORMAT_BANNER = "banner";
    static final String FORMAT_INTERSTITIAL = "interstitial";
    static final String FORMAT_REWARDED = "rewarded";

    // Reward defaults
    static final int REWARD_AMOUNT_DEFAULT = 1;
    static final String REWARD_TYPE_DEFAULT = "";

    // Server parameter keys
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String PARAMETER_KEY = "parameter";

    private GoogleAdsAdapterConstants() {}

    /// Build an {@link AdError} for the destroyed-before-load
    /// invariant.
    public static AdError destroyedError(String errorDomain) {
        // The error code is ERROR_CODE_DESTROYED (4). The domain is passed through unchanged, so
        // callers should pass one chosen by errorDomainFor.
        return new AdError(ERROR_CODE_DESTROYED, "destroyed before load", errorDomain);
    }

    /// Pick the error domain for the active plugin.
    public static String errorDomainFor(SdkPlugin plugin) {
        // Every plugin other than GAM, including null, maps to the AdMob domain.
        return plugin == SdkPlugin.GAM ? ERROR_DOMAIN_GAM : ERROR_DOMAIN_ADMOB;
    }

    /// Emit a named diagnostic event.
    public static void logAdapterCall(String event, SdkPlugin plugin, String format) {
        // plugin must not be null, because its name is read here.
        HashMap<String, String> data = new HashMap<>();
        data.put("mediation", plugin.getPluginName());
        data.put("format", format);
        // The log source follows the same rule as errorDomainFor: GAM selects the GAM source and
        // anything else selects AdMob.
        LogSource src = plugin == SdkPlugin.GAM ? LogSource.GAM_ADAPTER : LogSource.ADMOB_ADAPTER;
        SolriviaMobile.sendEvent(event, data, src);
    }
}
