/*
 * Load result for a failed interstitial load, carrying the error text.
 */
package com.solrivia.mobile.interstitialads

data class InterstitialLoadFailure(
    val error: String
) : InterstitialLoadResult()
