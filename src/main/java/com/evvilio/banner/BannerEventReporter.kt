/*
 * Builds BannerQueuedEvent records and hands them to BannerEventQueue. queue first makes sure the
 * queue is initialized with the given context. It then derives the refresh fields from the
 * optional BannerEventContext, assigns a random UUID as the event id and appends the record.
 * queueSessionEvent gathers the same fields from a BannerSession and its ad data, and it drops the
 * event when the session has no ad data.
 */
package com.evvilio.banner

import android.content.Context
import com.evvilio.network.DataItem
import com.evvilio.tapmindsads.IxveTiaLog
import com.evvilio.tapmindsads.UTCTimeUtils
import java.util.UUID

object BannerEventReporter {

    private const val AREA = "BannerQueue"

    fun queue(
        context: Context,
        eventContext: BannerEventContext?,
        appId: String,
        adapterId: String,
        placementId: String,
        event: String,
        errorMessage: String?,
        partner: String,
        result: String,
        versionId: String?,
        responseId: String?,
        adapterName: String,
        sdkVersion: String,
        amount: Long = 0L,
        country: String,
        sizeId: String,
        adPartner: String
    ) {
        // init does nothing after its first call. Calling it here keeps append from dropping the
        // event for lack of a context.
        BannerEventQueue.init(context)
        val nowMs = System.currentTimeMillis()
        val refreshNumber = eventContext?.refreshNumber ?: 0
        // Either signal marks the event as a refresh. For example, refreshNumber 2 with the flag
        // false gives true.
        val isFromRefresh = eventContext?.isFromRefresh == true || refreshNumber > 0
        val requestId = eventContext?.requestId
        val placementName = eventContext?.placementName
        // This id is what ackEvents later matches to remove the event.
        val eventId = UUID.randomUUID().toString()
        // The refresh id exists only when there is an event context. It carries the event's own
        // timestamp.
        val refreshId = if (eventContext != null) BannerRefreshBridge.buildRefreshId(
            requestId = requestId,
            timestampMs = nowMs,
            eventType = event,
            placementName = placementName,
            refreshNumber = refreshNumber,
        ) else null

        val queued = BannerQueuedEvent(
            eventId = eventId,
            refreshId = refreshId,
            requestId = requestId,
            isFromRefresh = isFromRefresh,
            refreshNumber = if (eventContext != null) refreshNumber else null,
            appId = appId,
            adapterId = adapterId,
            placementId = placementId,
            event = event,
            sdkVersion = sdkVersion,
            errorMessage = errorMessage,
            partner = partner,
            result = result,
            versionId = versionId,
            responseId = responseId,
            adapterName = adapterName,
            timestampUtc = UTCTimeUtils.utcTimeString,
            sizeId = sizeId,
            country = country,
            adPartner = adPartner,
            amount = amount,
            placementName = placementName,
        )

        IxveTiaLog.d(
            AREA,
            "queue event=$event refresh#${refreshNumber} is_refresh=$isFromRefresh refresh_id=${refreshId ?: "—"}"
        )
        // append is asynchronous, so this returns before the event is written to the file.
        BannerEventQueue.append(queued)
    }

    /** Queues an event built from the given session's ad data. */
    fun queueSessionEvent(
        session: BannerSession,
        tag: DataItem?,
        event: String,
        errorMessage: String?,
        result: String = "FAILURE",
        responseId: String? = null,
        sizeId: String = "",
    ) {
        // The container's context is used when the session returns none.
        val ctx = session.context() ?: session.container.context
        // With no ad data there are no app or placement ids, so nothing is queued.
        val adData = session.adData ?: return
        queue(
            context = ctx,
            eventContext = session.eventContext(),
            appId = adData.appId.toString(),
            adapterId = tag?.adapterId?.toString() ?: "0",
            placementId = adData.placementId.toString(),
            event = event,
            errorMessage = errorMessage,
            partner = tag?.partner ?: session.adPartner ?: "",
            result = result,
            versionId = adData.versionId?.toString(),
            responseId = responseId,
            adapterName = session.adapterName ?: "",
            sdkVersion = session.sdkVersion ?: "",
            country = session.country ?: "",
            sizeId = sizeId,
            adPartner = session.adPartner ?: "",
        )
    }

}
