/*
 * Load result for a successful interstitial load, carrying its response data.
 */
package com.solrivia.mobile.interstitialads

import com.solrivia.mobile.ResponseData

data class InterstitialLoadSuccess(
    val responseData: ResponseData
) : InterstitialLoadResult()
