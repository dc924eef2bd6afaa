package com.evvilio.network

/** One ad network entry of a bid response; a lower [priority] is tried first, each within its [timeoutMs]. */
class DataItem(val priority: Int? = null, val timeoutMs: Int? = null)
