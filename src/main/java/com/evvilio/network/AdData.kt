package com.evvilio.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AdData(
  @c_2(value = "1") val adType: String? = null,
  @c_2(value = "2") val adapters: List<DataItem>? = emptyList(),
  @c_2(value = "3") val appId: Int? = null,
  @c_2(value = "4") val placementId: Int? = null,
  @c_2(value = "5") val requestId: String? = null,
  @c_2(value = "6") val versionId: Int? = null,
  @c_2(value = "timeOut", alternate = ["7"]) val timeOut: Int? = null,
  @c_2(value = "isMed", alternate = ["8"]) val isMed: Boolean? = null,
  @c_2(value = "enableRefresh", alternate = ["9"]) val enableRefresh: Boolean? = null,
  @c_2(value = "refreshDuration", alternate = ["10"]) val refreshDuration: Int? = null,
  @c_2(value = "retryDuration", alternate = ["11"]) val retryDuration: Int? = null,
  @c_2(value = "retryAttempts", alternate = ["12"]) val retryAttempts: Int? = null,
  @c_2(value = "refreshAdapters", alternate = ["13"]) val refreshAdapters: List<DataItem>? = emptyList(),
  @c_2(value = "eventFlushTimeoutMs", alternate = ["14"]) val eventFlushTimeoutMs: Int? = null,
  @c_2(value = "acked_event_ids") val ackedEventIds: List<String>? = null,
  @c_2(value = "visibility", alternate = ["15"]) val visibility: Int? = null
)
