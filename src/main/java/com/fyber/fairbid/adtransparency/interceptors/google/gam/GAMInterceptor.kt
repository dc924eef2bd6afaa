/*
 * Defines a singleton NetworkInterceptor created with the GAM network's canonical name.
 */
package com.fyber.fairbid.adtransparency.interceptors.google.gam

import com.fyber.fairbid.NetworkInterceptor
import com.fyber.fairbid.mediation.Network

object GAMInterceptor : NetworkInterceptor("GAMInterceptor", Network.GAM.canonicalName)
