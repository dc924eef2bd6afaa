package com.evlazo.ads.common;

/**
 * Error of a failed ad load.
 */
public class AdRequestError {
}
