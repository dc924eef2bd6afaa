/*
 * Carries a native ad failure as an optional message and failure reason.
 */
package com.fyber.fairbid.ads.nativead

import com.fyber.fairbid.ads.RequestFailure

data class NativeAdError(val errorMessage: String?, val failure: RequestFailure?)
