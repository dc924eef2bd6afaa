/*
 * Requests a bid from the ad server and reports the outcome through one of two callbacks on the
 * main thread. For banners it first snapshots queued banner events, attaches them to the request,
 * and acknowledges them once the bid succeeds. A successful response must contain adapters. Those
 * adapters are sorted by priority before onSuccess receives them, along with the full response
 * data and the original payload.
 */
package com.evvilio.adapter

import android.util.Log
import com.evvilio.adapter.listener.IxveTiaAdapterError
import com.evvilio.banner.BannerEventFlushPrefs
import com.evvilio.banner.BannerEventQueue
import com.evvilio.network.AdData
import com.evvilio.network.AdRequest
import com.evvilio.network.AdRequestPayload
import com.evvilio.network.AdRestManagerImpl
import com.evvilio.network.DataItem
import com.evvilio.network.Failure
import com.evvilio.network.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
internal suspend fun EvviLioMediationAdapter.fetchAdFromServer(
    isBanner: Boolean,
    adPayload: AdRequestPayload?,
    onFailure: (IxveTiaAdapterError) -> Unit,
    onSuccess: (List<DataItem>, AdData, AdRequestPayload?) -> Unit
) {
    // Non-banner requests use an empty snapshot, so no events are sent and nothing is acknowledged
    // later.
    val sidecarEvents: BannerEventQueue.SidecarSnapshot =
        if (isBanner) {
            BannerEventQueue.snapshotForBid(BannerEventFlushPrefs.batchSize(), forceFlush = false)
        } else {
            BannerEventQueue.SidecarSnapshot(emptyList(), emptyList(), eventFlush = false)
        }

    // Banners fall back to 320x50 when no positive size is given.
    val adRequest = AdRequest(
        appName = adPayload?.appName,
        packageName = adPayload?.packageName,
        placementName = adPayload?.placementName,
        appVersion = adPayload?.appVersion,
        appVersionCode = adPayload?.appVersionCode,
        platform = "Android",
        sdkVersion = "dev",
        adType = adPayload?.adType,
        country = adPayload?.country,
        sdkAdapterVersion = adPayload?.sdkVersion,
        adPartner = adPayload?.adPartner,
        placementFlag = adPayload?.placementFlag,
        showCounted = adPayload?.mode,
        adSizeWidth = if(isBanner) {if((adPayload?.adSizeWidth ?: 0) > 0) adPayload?.adSizeWidth else 320} else { adPayload?.adSizeWidth },
        adSizeHeight = if(isBanner) { if((adPayload?.adSizeHeight ?: 0) > 0) adPayload?.adSizeHeight else 50 } else { adPayload?.adSizeHeight },
        bannerPerfEvents = sidecarEvents.events.takeIf { it.isNotEmpty() },
        bannerEventFlush = if (sidecarEvents.events.isNotEmpty()) {
            // The flush flag is sent only together with events; with an empty event list both
            // fields are null.
            sidecarEvents.eventFlush
        } else {
            null
        },
        countryCode ="NG"
        )

    // The request runs on the caller's coroutine context; only the result handling below switches
    // to the main thread.
    val result = AdRestManagerImpl().bidRequest(adRestRequest = adRequest)
    withContext(Dispatchers.Main) {
        when (result) {
            is Success -> {
                val adData = result.data
                // On a Failure result, or when no event ids were sent, nothing is acknowledged and
                // the flush is not marked successful.
                if (isBanner && sidecarEvents.eventIds.isNotEmpty()) {
                    val ackIds = adData.ackedEventIds
                    // Ids listed by the server take precedence; if it lists none, every id sent in
                    // this request counts as acknowledged. For example, sending three ids with an
                    // empty ackedEventIds acks all three.
                    if (!ackIds.isNullOrEmpty()) {
                        BannerEventQueue.ackEvents(ackIds)
                    } else {
                        BannerEventQueue.ackEvents(sidecarEvents.eventIds)
                    }
                    BannerEventFlushPrefs.markFlushSuccess()
                }
                val adapters = adData.adapters
                // Acknowledgement runs before this check, so events are acked even when the
                // response then fails with 204 for lacking adapters.
                if (adapters.isNullOrEmpty()) {
                    Log.e(TAG, TAG1 + " fetchAdFromServer: no adapters in bid response")
                    onFailure(
                        IxveTiaAdapterError(
                            204,
                            "No adapters in response"
                        )
                    )
                } else {
                    // Null priorities sort last and sortedWith is stable, so priorities 2, null, 1
                    // become 1, 2, null, and equal priorities keep the server's order.
                    val sortedAdapters =
                        adapters.sortedWith(DataItemPriorityComparator())

                    Log.d("IxveTiaAdapter", "fetchAdFromServer: ${result.data}")
                    onSuccess(sortedAdapters, adData, adPayload)
                }
            }

            is Failure -> {

                Log.e("IxveTiaAdapterAdmob", "fetchAdFromServer: ${result.error}")
                onFailure(IxveTiaAdapterError(
                    result.error.errorCode,
                    result.error.errorMessage ?: "Unknown error"
                ))
            }
        }
    }
}
