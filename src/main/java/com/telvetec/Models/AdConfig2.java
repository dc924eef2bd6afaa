package com.telvetec.Models;

import java.util.List;

/**
 * Interstitial ad config, stored as JSON. adNetwork picks the mode (0 no ads, 1 six slots, 3 dual,
 * 4 alternate dual); adUnits holds the unit ids by index.
 */
public class AdConfig2 {
    private int adNetwork;
    private List<String> adUnits;

    public int getAdNetwork() {
        return adNetwork;
    }

    public List<String> getAdUnits() {
        return adUnits;
    }
}
