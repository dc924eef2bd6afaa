package com.evvilio.network

import androidx.annotation.Keep
import com.evvilio.banner.BannerQueuedEvent

/** Body of a bid request; gson writes the field names. */
@Keep
data class AdRequest(
  val appName: String?,
  val packageName: String?,
  val placementName: String?,
  val appVersion: String?,
  val appVersionCode: String?,
  val platform: String,
  val sdkVersion: String,
  val adType: String?,
  val country: String?,
  val sdkAdapterVersion: String?,
  val adPartner: String?,
  val placementFlag: Int?,
  val showCounted: Int?,
  val adSizeWidth: Int?,
  val adSizeHeight: Int?,
  val bannerPerfEvents: List<BannerQueuedEvent>?,
  val bannerEventFlush: Boolean?,
  val countryCode: String? = null
)
