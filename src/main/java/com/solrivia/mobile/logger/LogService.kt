/*
 * Builds LogEvent records tagged with the KOTLIN source and the time from nowMillis, and copies
 * every optional dimension from a LogContext. The default empty LogContext leaves them all null.
 */
package com.solrivia.mobile.logger

internal fun kotlinSdkEvent(
    eventName: String,
    error: String? = null,
    ctx: LogContext = LogContext(),
    errorCode: Int? = null,
    message: String? = null
): LogEvent {
    // Only the fields named here are set, so a new LogContext field stays unsent until it is
    // mapped in this call.
    return LogEvent(
        source = LogSource.KOTLIN,
        event = eventName,
        created = nowMillis(),
        appKey = ctx.appKey,
        bundle = ctx.bundle,
        os = ctx.os,
        osv = ctx.osv,
        ifa = ctx.ifa,
        uniqueId = ctx.uniqueId,
        displayManagerVer = ctx.displayManagerVer,
        appVersion = ctx.appVersion,
        errorCode = errorCode,
        error = error,
        message = message
    )
}

// Bundle load failures are reported with error code 60001.
internal fun kotlinBundleLoadError(
    eventName: String,
    error: String?,
    ctx: LogContext = LogContext()
): LogEvent = kotlinSdkEvent(eventName, error, ctx, 60001)
