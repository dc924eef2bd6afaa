/*
 * Data holder for a banner's session id, optional request and placement names, and refresh state.
 */
package com.evvilio.banner

data class BannerEventContext(
    val sessionId: String,
    val requestId: String?,
    val placementName: String?,
    val refreshNumber: Int,
    val isFromRefresh: Boolean,
)
