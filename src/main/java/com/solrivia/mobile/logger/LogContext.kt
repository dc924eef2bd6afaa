package com.solrivia.mobile.logger

/**
 * Optional contextual dimensions attached to outgoing [LogEvent] payloads.
 */
data class LogContext(
    val bundle: String? = null,
    val os: String? = null,
    val osv: String? = null,
    val appKey: String? = null,
    val displayManagerVer: String? = null,
    val appVersion: String? = null,
    val ifa: String? = null,
    val uniqueId: String? = null
)
