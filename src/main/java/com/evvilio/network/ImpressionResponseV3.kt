/*
 * Decodes the single-field impression reply; only an s equal to 1 counts as success.
 */
package com.evvilio.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImpressionResponseV3(
    @SerializedName("s") val s: Int? = null
) {
    fun isSuccess(): Boolean = s != null && s == 1
}
