/*
 * Receives a native ad's show, click and error callbacks, each keyed by placement id.
 */
package com.fyber.fairbid.ads.nativead

import com.fyber.fairbid.ads.ImpressionData

interface NativeAdListener {
    fun onShow(placementId: String, impressionData: ImpressionData)
    fun onClick(placementId: String)
    fun onError(placementId: String, error: NativeAdError)
}
