/*
 * Callbacks reporting a native ad's load, display, click or load failure; onNativeAdClicked has
 * two overloads, one taking a nullable Bundle.
 */
package com.evvilio.ads.native_

import android.os.Bundle
import androidx.annotation.Keep
import com.evvilio.adapter.listener.IxveTiaAdapterError

@Keep
interface IxveTiaNativeAdAdapterListener {
    fun onNativeAdLoaded(nativeAd: IxveTiaNativeAd?, bundle: Bundle?)

    fun onNativeAdDisplayed(bundle: Bundle?)

    fun onNativeAdClicked(bundle: Bundle?)

    fun onNativeAdLoadFailed(ixveTiaAdapterError: IxveTiaAdapterError)
    fun onNativeAdClicked()
}
