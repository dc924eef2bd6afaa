/*
 * Declares one method through which an implementation loads an ad view for the given parameters,
 * format and context, reporting to listener.
 */
package com.evvilio.ads.banner

import android.content.Context
import androidx.annotation.Keep
import com.evvilio.adapter.listener.IxveTiaAdapterResponseParameters
import com.evvilio.tapmindsads.IxveTiaAdFormat

@Keep
interface IxveTiaAdViewAdapter {
    fun loadAdViewAd(
        params: IxveTiaAdapterResponseParameters,
        format: IxveTiaAdFormat,
        context: Context,
        listener: IxveTiaAdViewAdapterListener
    )
}
