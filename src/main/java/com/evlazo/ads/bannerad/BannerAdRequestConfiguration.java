package com.evlazo.ads.bannerad;

import com.evlazo.ads.common.AdRequestConfiguration;
import com.google.android.gms.common.internal.Preconditions;

public class BannerAdRequestConfiguration extends AdRequestConfiguration {
    private BannerAdSize bannerAdSize;

    /**
     * Only the Builder creates instances, so bannerAdSize has already passed the null check.
     */
    private BannerAdRequestConfiguration(Builder builder) {
        super(builder);
        bannerAdSize = builder.bannerAdSize;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    /**
     * Creator of instances of {@link BannerAdRequestConfiguration}.
     */
    public static class Builder extends AdRequestConfiguration.Builder {
        private BannerAdSize bannerAdSize;

        /**
         * Constructor.
         *
         * @param adUnitId Ad unit ID
         * @param bannerAdSize Banner size
         * @throws NullPointerException If {@code adUnitId}/{@code bannerAdSize} is {@code null}.
         */
        public Builder(String adUnitId, BannerAdSize bannerAdSize) {
            // The superclass checks adUnitId first, so a null adUnitId throws before bannerAdSize
            // is checked.
            super(adUnitId);
            Preconditions.checkNotNull(bannerAdSize, "BannerAdSize cannot be null.");
            // There is no setter, so the size given here is the one every built configuration
            // carries.
            this.bannerAdSize = bannerAdSize;
        }

        /**
         * Creates {@link BannerAdRequestConfiguration} initialized by this {@link Builder} instance
         * with {@code adUnitId} and {@code bannerAdSize} specified in {@link Builder} constructor.
         *
         * @return Instance of {@link BannerAdRequestConfiguration} class
         */
        @Override
        public BannerAdRequestConfiguration build() {
            return new BannerAdRequestConfiguration(this);
        }
    }
}
