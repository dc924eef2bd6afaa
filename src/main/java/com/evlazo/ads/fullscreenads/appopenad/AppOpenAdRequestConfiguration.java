package com.evlazo.ads.fullscreenads.appopenad;

import com.evlazo.ads.common.AdRequestConfiguration;

/**
 * This class contains settings of an app open ad request.
 */
public class AppOpenAdRequestConfiguration extends AdRequestConfiguration {
    /**
     * Defaults to 0 when setAppLogoResId is never called.
     */
    private int appLogoResId;
    /**
     * Defaults to null when setAppName is never called.
     */
    private String appName;

    /**
     * Copies the builder's values at build time. Later setter calls on the same builder do not
     * change configurations already built.
     */
    private AppOpenAdRequestConfiguration(Builder builder) {
        super(builder);
        appName = builder.appName;
        appLogoResId = builder.appLogoResId;
    }

    /**
     * Get desired resource id of an app logo drawable.
     *
     * @return drawable resource id
     */
    public int getAppLogoResId() {
        return appLogoResId;
    }

    /**
     * Returns desired name of an app.
     *
     * @return name of an app
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Creator of instances of {@link AppOpenAdRequestConfiguration}.
     */
    public static class Builder extends AdRequestConfiguration.Builder {
        private String appName;
        private int appLogoResId;

        /**
         * Constructor.
         *
         * @param adUnitId Ad unit ID
         * @throws NullPointerException If {@code adUnitId} is {@code null}.
         */
        public Builder(String adUnitId) {
            super(adUnitId);
        }

        /**
         * Creates {@link AppOpenAdRequestConfiguration} initialized by this {@link Builder} instance
         * with {@code adUnitId}, {@code appLogoResId} and {@code appName} set on this {@link Builder}.
         *
         * @return Instance of {@link AppOpenAdRequestConfiguration} class
         */
        @Override
        public AppOpenAdRequestConfiguration build() {
            // Each call returns a new instance reflecting the builder's current values.
            return new AppOpenAdRequestConfiguration(this);
        }

        /**
         * Set desired resource id of an app logo drawable.
         *
         * @param appLogoResId drawable resource id
         * @return {@link AppOpenAdRequestConfiguration.Builder}
         */
        public Builder setAppLogoResId(int appLogoResId) {
            // Accepts any int without checking that it names an existing drawable.
            this.appLogoResId = appLogoResId;

            return this;
        }

        /**
         * Set desired name of an app.
         *
         * @param appName name of an app
         * @return {@link AppOpenAdRequestConfiguration.Builder}
         */
        public Builder setAppName(String appName) {
            // No null or empty check; a null name is stored as is.
            this.appName = appName;

            return this;
        }
    }
}
