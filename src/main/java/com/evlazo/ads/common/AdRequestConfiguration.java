package com.evlazo.ads.common;

import com.google.android.gms.common.internal.Preconditions;

public class AdRequestConfiguration {
    private final String adUnitId;

    /**
     * The Builder guarantees adUnitId is non-null. An empty string passes unchecked.
     */
    public AdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private String adUnitId;

        /**
         * Constructor.
         *
         * @param adUnitId Ad unit ID
         * @throws NullPointerException If {@code adUnitId} is {@code null}.
         */
        public Builder(String adUnitId) {
            // Rejects null at builder creation, so no configuration can hold a null ad unit ID.
            Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
            this.adUnitId = adUnitId;
        }

        /**
         * Creates {@link AdRequestConfiguration} initialized by this {@link Builder} instance with {@code adUnitId}
         * specified in {@link Builder} constructor.
         *
         * @return Instance of {@link AdRequestConfiguration} class
         */
        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(this);
        }
    }
}
