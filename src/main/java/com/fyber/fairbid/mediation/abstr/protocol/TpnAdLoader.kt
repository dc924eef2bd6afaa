/*
 * Starts a fetch with the given options and returns a settable future for the fetch result.
 */
package com.fyber.fairbid.mediation.abstr.protocol

import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult

interface TpnAdLoader {

    fun load(fetchOptions: FetchOptions): SettableFuture<DisplayableFetchResult>

}
