package com.solrivia.mobile.interstitialads

/** Outcome of an interstitial load. */
sealed class InterstitialLoadResult
