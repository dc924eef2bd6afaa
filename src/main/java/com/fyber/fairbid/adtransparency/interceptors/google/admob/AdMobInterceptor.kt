/*
 * Defines a singleton NetworkInterceptor created with the AdMob network's canonical name.
 */
package com.fyber.fairbid.adtransparency.interceptors.google.admob

import com.fyber.fairbid.NetworkInterceptor
import com.fyber.fairbid.mediation.Network

object AdMobInterceptor : NetworkInterceptor("AdMobInterceptor", Network.ADMOB.canonicalName)
