/*
 * Declares one method to load a native ad; every argument is nullable, and outcomes go to an
 * IxveTiaNativeAdAdapterListener.
 */
package com.evvilio.ads.native_

import android.content.Context
import androidx.annotation.Keep
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters

@Keep
interface IxveTiaNativeAdapter {

    fun loadNativeAd(
        params: IxveTiaAdapterResponseParameters?,
        context: Context?,
        index: Int,
        listener: IxveTiaNativeAdAdapterListener?
    )
}
