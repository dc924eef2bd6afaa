package com.fyber.fairbid.ads

/** Kind of a failed ad request. */
enum class RequestFailure
