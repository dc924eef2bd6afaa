/*
 * Shared Gson instance that handles BannerQueuedEvent through the custom BannerQueuedEventAdapter.
 */
package com.evvilio.banner

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object BannerEventGson {
    val instance: Gson = GsonBuilder()
        .registerTypeAdapter(BannerQueuedEvent::class.java, BannerQueuedEventAdapter())
        .create()
}
