package com.evvilio.banner

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each JsonField name must match the key string used in BannerQueuedEventAdapter, which mixes
 * snake_case and camelCase. Renaming one side alone loses that field on a round-trip. adType
 * defaults to "Banner" in both places.
 */
data class BannerQueuedEvent(
    @field:JsonField("event_id") val eventId: String,
    @field:JsonField("refresh_id") val refreshId: String? = null,
    @field:JsonField("requestId") val requestId: String? = null,
    @field:JsonField("is_from_refresh") val isFromRefresh: Boolean = false,
    @field:JsonField("refreshNumber") val refreshNumber: Int? = null,
    @field:JsonField("appId") val appId: String,
    @field:JsonField("adapterId") val adapterId: String,
    @field:JsonField("placementId") val placementId: String,
    @field:JsonField("adType") val adType: String = "Banner",
    @field:JsonField("event") val event: String,
    @field:JsonField("sdkVersion") val sdkVersion: String,
    @field:JsonField("errorMessage") val errorMessage: String?,
    @field:JsonField("partner") val partner: String,
    @field:JsonField("result") val result: String,
    @field:JsonField("versionId") val versionId: String?,
    @field:JsonField("response_id") val responseId: String?,
    @field:JsonField("adapter_name") val adapterName: String,
    @field:JsonField("timestamp_utc") val timestampUtc: String,
    @field:JsonField("sizeId") val sizeId: String,
    @field:JsonField("country") val country: String,
    @field:JsonField("adPartner") val adPartner: String,
    @field:JsonField("amount") val amount: Long = 0,
    @field:JsonField("placementName") val placementName: String? = null
)
