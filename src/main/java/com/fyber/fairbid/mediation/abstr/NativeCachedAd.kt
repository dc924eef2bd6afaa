/*
 * A cached ad that also exposes the native ad it holds.
 */
package com.fyber.fairbid.mediation.abstr

import com.fyber.fairbid.ads.nativead.internal.InternalNativeAd

interface NativeCachedAd : CachedAd {
    val nativeAd: InternalNativeAd
}
