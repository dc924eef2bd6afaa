/*
 * Describes one impression event sent as a JSON body. Gson writes each property under the key in
 * its SerializedName annotation, so the Kotlin names can change but the keys must not. The amount
 * and errorMessage fields default to blank, and the five trailing fields default to null.
 */
package com.evvilio.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing the class, because Gson finds its fields by
 * reflection at run time.
 */
@Keep
data class ImpressionRequestV3(
    @SerializedName("adType") val adType: String,
    @SerializedName("adapterId") val adapterId: String,
    @SerializedName("adapter_name") val adapter_name: String,
    @SerializedName("amount") val amount: String = "",
    @SerializedName("appId") val appId: String,
    @SerializedName("errorMessage") val errorMessage: String = "",
    @SerializedName("event") val event: String,
    @SerializedName("partner") val partner: String,
    @SerializedName("placementId") val placementId: String,
    @SerializedName("requestId") val requestId: String,
    @SerializedName("response_id") val response_id: String,
    @SerializedName("result") val result: String,
    @SerializedName("timestamp_utc") val timestamp_utc: String,
    @SerializedName("versionId") val versionId: String,
    @SerializedName("product") val product: String? = null,
    @SerializedName("sdkVersion") val sdkVersion: String? = null,
    @SerializedName("adPartner") val adPartner: String? = null,
    @SerializedName("sizeId") val sizeId: String? = null,
    @SerializedName("country") val country: String? = null
)
