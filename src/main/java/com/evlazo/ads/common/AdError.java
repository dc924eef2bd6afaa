package com.evlazo.ads.common;

/**
 * Error of a failed ad show.
 */
public class AdError {
}
