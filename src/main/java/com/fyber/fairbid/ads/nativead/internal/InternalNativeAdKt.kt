/*
 * Adds a debug-logging helper for internal native ads; the JvmName annotation fixes the class name
 * that Java callers see.
 */
@file:JvmName("InternalNativeAdKt")

package com.fyber.fairbid.ads.nativead.internal

import com.fyber.fairbid.internal.Logger

/**
 * The tag prefixes the message to identify the caller in the log.
 */
internal fun InternalNativeAd.logResolvedNativeAdProperties(tag: String) {
    Logger.debug(
        "$tag - resolved NativeAd assets:\n" +
            "placementId=$placementId,\n" +
            "title=$title,\n" +
            "body=$body,\n" +
            "callToAction=$callToAction,\n" +
            "advertiser=$advertiser,\n" +
            "store=$store,\n" +
            "price=$price,\n" +
            "starRating=$starRating,\n" +
            "mediaAspectRatio=$mediaAspectRatio"
    )
}
