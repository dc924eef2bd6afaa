/*
 * Holds a decoded impression reply, and any JSON key that is absent stays null.
 */
package com.evvilio.network

import com.google.gson.annotations.SerializedName

data class ImpressionResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: ImpressionData? = null
)
