package com.evvilio.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops code shrinking from removing or renaming this class. Only amount, errorMessage and
 * the last five fields have defaults, so every other field must be given.
 */
@Keep
data class ImpressionRequestV3(
    @c_2("adType") val adType: String,
    @c_2("adapterId") val adapterId: String,
    @c_2("adapter_name") val adapter_name: String,
    @c_2("amount") val amount: String = "",
    @c_2("appId") val appId: String,
    @c_2("errorMessage") val errorMessage: String = "",
    @c_2("event") val event: String,
    @c_2("partner") val partner: String,
    @c_2("placementId") val placementId: String,
    @c_2("requestId") val requestId: String,
    @c_2("response_id") val response_id: String,
    @c_2("result") val result: String,
    @c_2("timestamp_utc") val timestamp_utc: String,
    @c_2("versionId") val versionId: String,
    @c_2("product") val product: String? = null,
    @c_2("sdkVersion") val sdkVersion: String? = null,
    @c_2("adPartner") val adPartner: String? = null,
    @c_2("sizeId") val sizeId: String? = null,
    @c_2("country") val country: String? = null
)
