package com.evlazo.ads.nativeads;

/**
 * Corner of a native ad where the ad options icon is placed.
 */
public enum AdOptionsPlacement {
    TOP_RIGHT
}
