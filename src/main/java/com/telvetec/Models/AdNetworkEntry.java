package com.telvetec.Models;

/**
 * One provider entry of the ad config, an AdProviders.AdProvider ordinal.
 */
public class AdNetworkEntry {
    private int provider;

    public int getProvider() {
        return provider;
    }
}
