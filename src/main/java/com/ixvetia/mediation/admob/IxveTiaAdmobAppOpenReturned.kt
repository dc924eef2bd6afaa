/*
 * Wraps an app-open custom event loader as the mediation ad object returned to the Google Mobile
 * Ads SDK, forwarding each show request to that loader.
 */
package com.ixvetia.mediation.admob

import android.content.Context

import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback

class IxveTiaAdmobAppOpenReturned(
    private val loader: AdmobAppOpenCustomEventLoader,
) : MediationAppOpenAd {

  var callback: MediationAppOpenAdCallback? = null

  override fun showAd(context: Context) {
    loader.showAd(context)
  }
}
