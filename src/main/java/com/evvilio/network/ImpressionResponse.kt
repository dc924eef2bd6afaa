package com.evvilio.network

import jk.c_2

/**
 * Every field defaults to null, so callers must null-check each one.
 */
data class ImpressionResponse(
    @c_2("success") val success: Boolean? = null,
    @c_2("message") val message: String? = null,
    @c_2("data") val data: ImpressionData? = null
)
