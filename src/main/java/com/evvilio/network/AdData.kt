/*
 * Gson model of an ad configuration response; every field is nullable and defaulted, so a missing
 * key keeps null or an empty list.
 */
package com.evvilio.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdData(
  @SerializedName(value = "1") val adType: String? = null,
  @SerializedName(value = "2") val adapters: List<DataItem>? = emptyList(),
  @SerializedName(value = "3") val appId: Int? = null,
  @SerializedName(value = "4") val placementId: Int? = null,
  @SerializedName(value = "5") val requestId: String? = null,
  @SerializedName(value = "6") val versionId: Int? = null,
  @SerializedName(value = "timeOut", alternate = ["7"]) val timeOut: Int? = null,
  @SerializedName(value = "isMed", alternate = ["8"]) val isMed: Boolean? = null,
  @SerializedName(value = "enableRefresh", alternate = ["9"]) val enableRefresh: Boolean? = null,
  @SerializedName(value = "refreshDuration", alternate = ["10"]) val refreshDuration: Int? = null,
  @SerializedName(value = "retryDuration", alternate = ["11"]) val retryDuration: Int? = null,
  @SerializedName(value = "retryAttempts", alternate = ["12"]) val retryAttempts: Int? = null,
  @SerializedName(value = "refreshAdapters", alternate = ["13"]) val refreshAdapters: List<DataItem>? = emptyList(),
  @SerializedName(value = "eventFlushTimeoutMs", alternate = ["14"]) val eventFlushTimeoutMs: Int? = null,
  @SerializedName(value = "acked_event_ids") val ackedEventIds: List<String>? = null,
  @SerializedName(value = "visibility", alternate = ["15"]) val visibility: Int? = null
)
