package com.telvetec.Models;

/**
 * One ad unit of the ad config, its format an AdFormats.AdFormat ordinal.
 */
public class AdUnit {
    private int format;

    public int getFormat() {
        return format;
    }
}
