package com.telvetec.Models;

/**
 * One ad network of the ad config, its type an AdNetworkManager.AdNetwork ordinal.
 */
public class NetworkConfig {
    private int type;

    public int getType() {
        return type;
    }
}
