/*
 * Banner view whose loadAd null-checks and validates the request, then hands it to AdLoader as a
 * Banner ad with a callback bound to this view and its configuration.
 */
package com.evlazo.ads.bannerad;

import android.content.Context;
import android.util.AttributeSet;

import com.evlazo.ads.initialization.MobileAdsInitializer;
import com.evlazo.ads.manager.AdLoader;
import com.evlazo.ads.model.AdType;
import com.google.android.gms.common.internal.Preconditions;

public class BannerAdView extends BaseBannerAdView {
    public BannerAdView(Context context) {
        // Chains to the XML constructor with no attributes, which in turn uses default style 0.
        this(context, null);
    }

    // Constructor required for usage in XML
    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isExpired() {
        return super.isExpired();
    }

    @Override
    public void loadAd(BannerAdRequestConfiguration adRequestConfiguration) {
        Preconditions.checkNotNull(adRequestConfiguration, "BannerAdRequestConfiguration cannot be null.");

        // A configuration rejected by validateConfiguration ends the call here, before any request
        // is sent or any callback is created.
        if (!validateConfiguration(adRequestConfiguration)) {
            return;
        }

        // The load uses the application context held on MobileAdsInitializer, not this view's own
        // context.
        AdLoader.load(
                MobileAdsInitializer.applicationContext,
                adRequestConfiguration,
                AdType.Banner,
                new BannerAdLoadCallback(this, adRequestConfiguration)
        );
    }

    @Override
    public void setBannerAdEventListener(BannerAdEventListener bannerAdEventListener) {
        super.setBannerAdEventListener(bannerAdEventListener);
    }
}
