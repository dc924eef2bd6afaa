package com.telvetec.Models;

/**
 * One ad placement of the ad config, its type an AdPlacementManager.PlacementType ordinal.
 */
public class PlacementConfig {
    private int type;

    public int getType() {
        return type;
    }
}
