/*
 * Serializes single-field JSON payload strings. A null value becomes JSON null, while a null error
 * message becomes "unknown error".
 */
package com.solrivia.mobile.js

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * `{"value":…}`/`{"error":…}` payloads carry no typed shape, so they are
 * built directly as `JsonObject`.
 */
fun valuePayload(value: String?): String =
    JsonObject(mapOf("value" to JsonPrimitive(value))).toString()

fun errorPayload(message: String?): String =
    JsonObject(mapOf("error" to JsonPrimitive(message ?: "unknown error"))).toString()
