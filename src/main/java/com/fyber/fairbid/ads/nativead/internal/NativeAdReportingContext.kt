/*
 * Groups the mediation request, the winning result and fill details that native ads use for
 * impression data and destroy reporting.
 */
package com.fyber.fairbid.ads.nativead.internal

import com.fyber.fairbid.mediation.NetworkResult
import com.fyber.fairbid.mediation.display.NetworkModel
import com.fyber.fairbid.mediation.request.MediationRequest

data class NativeAdReportingContext(
    val mediationRequest: MediationRequest,
    val networkName: String,
    val fillTimestampMs: Long,
    val requiredAssets: Set<NativeAdAsset>,
    val winner: NetworkResult
) {
    /**
     * Read through from winner on each access.
     */
    val networkModel: NetworkModel
        get() = winner.networkModel
}
