package com.telvetec.Models;

import java.util.List;

/**
 * In-app native ad config, stored as JSON: one AdConfig per native or adaptive unit.
 */
public class InAppAdConfig {
    private List<AdConfig> nativeUnits;

    public List<AdConfig> getNativeUnits() {
        return nativeUnits;
    }
}
