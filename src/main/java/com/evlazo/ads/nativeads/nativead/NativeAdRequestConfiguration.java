package com.evlazo.ads.nativeads.nativead;

import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.nativeads.AdOptionsPlacement;

/**
 * This class contains settings of a native ad request.
 */
public class NativeAdRequestConfiguration extends AdRequestConfiguration {

    /**
     * Copied from the builder, which defaults it to true.
     */
    private boolean videoStartMuted;
    private AdOptionsPlacement adOptionsPlacement;

    /**
     * Values are copied at build time, so later builder changes do not reach this instance.
     */
    private NativeAdRequestConfiguration(Builder builder) {
        super(builder);
        videoStartMuted = builder.videoStartMuted;
        adOptionsPlacement = builder.adOptionsPlacement;
    }

    /**
     * Get a placement of the ad options view.
     *
     * @return the {@link AdOptionsPlacement} of the ad options
     */
    public AdOptionsPlacement getAdOptionsPlacement() {
        return adOptionsPlacement;
    }

    /**
     * Get a start mute video state.
     *
     * @return true - video start muted, false - video start unmuted
     */
    public boolean isVideoStartMuted() {
        return videoStartMuted;
    }

    /**
     * Creator of instances of {@link NativeAdRequestConfiguration}.
     */
    public static class Builder extends AdRequestConfiguration.Builder {
        /**
         * Unless changed, video starts muted and ad options go to TOP_RIGHT.
         */
        private boolean videoStartMuted = true;
        private AdOptionsPlacement adOptionsPlacement = AdOptionsPlacement.TOP_RIGHT;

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
         * Creates {@link NativeAdRequestConfiguration} initialized by this {@link Builder} instance
         * with {@code adUnitId}, {@code videoStartMuted} and {@code adOptionsPlacement}.
         *
         * @return Instance of {@link NativeAdRequestConfiguration} class
         */
        @Override
        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this);
        }

        /**
         * Set a placement of the ad options view.
         *
         * @param adOptionsPlacement the {@link AdOptionsPlacement} of the ad options
         * @return {@link Builder}
         */
        public Builder setAdOptionsPlacement(AdOptionsPlacement adOptionsPlacement) {
            // No null check; passing null replaces the TOP_RIGHT default with null.
            this.adOptionsPlacement = adOptionsPlacement;

            return this;
        }

        /**
         * Set a start mute video state.
         *
         * @param videoStartMuted video start muted
         * @return {@link Builder}
         */
        public Builder setVideoStartMuted(boolean videoStartMuted) {
            this.videoStartMuted = videoStartMuted;

            return this;
        }
    }
}
