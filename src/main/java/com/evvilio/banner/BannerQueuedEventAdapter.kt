/*
 * Converts BannerQueuedEvent to and from a JSON object for Gson, one key at a time. write emits
 * the fields in a fixed order and leaves out null optional strings, a zero amount and a null
 * refreshNumber. read accepts keys in any order, skips keys it does not know, and fills missing
 * ones with defaults before it builds the event. The two methods share only the key strings, which
 * must stay in step with the @SerializedName values on the data class.
 */
package com.evvilio.banner

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BannerQueuedEventAdapter : TypeAdapter<BannerQueuedEvent>() {
    /**
     * Consumes an explicit JSON null so the reader moves past it, because nextString on a NULL
     * token throws.
     */
    private fun JsonReader.nextStringOrNull(): String? {
        return if (peek() == JsonToken.NULL) {
            nextNull()
            null
        } else {
            nextString()
        }
    }

    /**
     * When the value is null the key is left out entirely rather than written as JSON null; read
     * treats a missing key the same as null.
     */
    private fun JsonWriter.writeNullableString(name: String, value: String?) {
        if (value != null) {
            this.name(name).value(value)
        }
    }

    private fun JsonWriter.writeString(name: String, value: String) {
        this.name(name).value(value)
    }

    /**
     * A null event is written as the JSON null literal; non-null String fields are always written,
     * even when they are empty.
     */
    override fun write(out: JsonWriter, value: BannerQueuedEvent?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.writeString("appId", value.appId)
        out.writeString("adapterId", value.adapterId)
        out.writeString("placementId", value.placementId)
        out.writeString("adType", value.adType)
        out.writeString("event", value.event)
        out.writeString("sdkVersion", value.sdkVersion)
        out.writeNullableString("errorMessage", value.errorMessage)
        out.writeString("partner", value.partner)
        out.writeString("result", value.result)
        out.writeNullableString("requestId", value.requestId)
        out.writeNullableString("versionId", value.versionId)
        out.writeNullableString("response_id", value.responseId)
        out.writeString("adapter_name", value.adapterName)
        out.writeString("timestamp_utc", value.timestampUtc)
        out.writeString("sizeId", value.sizeId)
        out.writeString("country", value.country)
        out.writeString("adPartner", value.adPartner)
        // A zero amount is left out, and read restores 0L when the key is absent, so the value
        // survives a round-trip: amount 0 is not written and is read back as 0L.
        if (value.amount != 0L) {
            out.name("amount").value(value.amount)
        }
        out.writeNullableString("placementName", value.placementName)
        // event_id and is_from_refresh are always written, so is_from_refresh appears even when it
        // is false.
        out.name("event_id").value(value.eventId)
        out.writeNullableString("refresh_id", value.refreshId)
        out.name("is_from_refresh").value(value.isFromRefresh)
        // refreshNumber is written only when it is non-null, and read leaves it null when the key
        // is absent.
        value.refreshNumber?.let { out.name("refreshNumber").value(it) }
        out.endObject()
    }

    /**
     * Each local starts at the value used when its key is missing: an empty string for required
     * strings, "Banner" for adType, 0L for amount and null for the nullable fields.
     */
    override fun read(reader: JsonReader): BannerQueuedEvent {
        var eventId = ""
        var refreshId: String? = null
        var requestId: String? = null
        var isFromRefresh = false
        var refreshNumber: Int? = null
        var appId = ""
        var adapterId = ""
        var placementId = ""
        var adType = "Banner"
        var event = ""
        var sdkVersion = ""
        var errorMessage: String? = null
        var partner = ""
        var result = ""
        var versionId: String? = null
        var responseId: String? = null
        var adapterName = ""
        var timestampUtc = ""
        var sizeId = ""
        var country = ""
        var adPartner = ""
        var amount = 0L
        var placementName: String? = null

        reader.beginObject()
        // If a key appears twice, its last value wins.
        while (reader.hasNext()) {
            // Non-null fields are read with nextString, nextInt, nextLong or nextBoolean, so a
            // JSON null under one of those keys throws; only the nullable strings go through
            // nextStringOrNull.
            when (reader.nextName()) {
                "event_id" -> eventId = reader.nextString()
                "refresh_id" -> refreshId = reader.nextStringOrNull()
                "requestId" -> requestId = reader.nextStringOrNull()
                "is_from_refresh" -> isFromRefresh = reader.nextBoolean()
                "refreshNumber" -> refreshNumber = reader.nextInt()
                "appId" -> appId = reader.nextString()
                "adapterId" -> adapterId = reader.nextString()
                "placementId" -> placementId = reader.nextString()
                "adType" -> adType = reader.nextString()
                "event" -> event = reader.nextString()
                "sdkVersion" -> sdkVersion = reader.nextString()
                "errorMessage" -> errorMessage = reader.nextStringOrNull()
                "partner" -> partner = reader.nextString()
                "result" -> result = reader.nextString()
                "versionId" -> versionId = reader.nextStringOrNull()
                "response_id" -> responseId = reader.nextStringOrNull()
                "adapter_name" -> adapterName = reader.nextString()
                "timestamp_utc" -> timestampUtc = reader.nextString()
                "sizeId" -> sizeId = reader.nextString()
                "country" -> country = reader.nextString()
                "adPartner" -> adPartner = reader.nextString()
                "amount" -> amount = reader.nextLong()
                "placementName" -> placementName = reader.nextStringOrNull()
                else -> reader.skipValue()
            }
        }
        // Consumes the closing brace, so the reader is left positioned after this object for
        // whoever reads next.
        reader.endObject()

        // Named arguments tie each local to its constructor parameter, so the order of the
        // parameters does not matter here.
        return BannerQueuedEvent(
            eventId = eventId, refreshId = refreshId, requestId = requestId,
            isFromRefresh = isFromRefresh, refreshNumber = refreshNumber,
            appId = appId, adapterId = adapterId, placementId = placementId,
            adType = adType, event = event, sdkVersion = sdkVersion,
            errorMessage = errorMessage, partner = partner, result = result,
            versionId = versionId, responseId = responseId,
            adapterName = adapterName, timestampUtc = timestampUtc,
            sizeId = sizeId, country = country, adPartner = adPartner,
            amount = amount, placementName = placementName
        )
    }
}
