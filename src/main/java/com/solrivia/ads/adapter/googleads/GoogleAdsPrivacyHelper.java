package com.solrivia.ads.adapter.googleads;

import com.solrivia.mobile.PrivacyParams;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

/// Builds a {@link PrivacyParams} from the Google Mobile Ads SDK's
/// {@link RequestConfiguration}.
class GoogleAdsPrivacyHelper {

    /// Build a {@link PrivacyParams} from Google Ads RequestConfiguration.
    public static PrivacyParams buildPrivacyParams(RequestConfiguration config) {
        // coppa stays null when the child-directed tag is unspecified. This keeps "unknown"
        // distinct from an explicit false.
        Boolean coppa = null;
        if (config.getTagForChildDirectedTreatment() == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) {
            coppa = true;
        } else if (config.getTagForChildDirectedTreatment() == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE) {
            coppa = false;
        }

        // tooYoung stays null when the under-age-of-consent tag is unspecified, like coppa.
        Boolean tooYoung = null;
        if (config.getTagForUnderAgeOfConsent() == RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE) {
            tooYoung = true;
        } else if (config.getTagForUnderAgeOfConsent() == RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE) {
            tooYoung = false;
        }

        // isCOPPA derived from: coppa=TRUE
        boolean derivedCOPPA = Boolean.TRUE.equals(coppa);

        return new PrivacyParams(
            derivedCOPPA,
            tooYoung,
            coppa,
            null,
            null,
            null,
            null,
            null
        );
    }

    /// Build {@link PrivacyParams} from Google Ads SDK configuration.
    public static PrivacyParams buildPrivacyParamsFromGoogleAds() {
        // The configuration is read at call time, so later changes to it are picked up on the next
        // build.
        RequestConfiguration config = MobileAds.getRequestConfiguration();
        return buildPrivacyParams(config);
    }
}
