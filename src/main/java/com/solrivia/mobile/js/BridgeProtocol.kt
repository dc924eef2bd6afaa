/*
 * Builds the JavaScript snippets and JSON frames the host sends to the engine, and decodes the
 * frames the engine sends back. The per-ad scripts address one instance in adServiceRegistry by
 * adId. Every interpolated string goes through escapeForJs before it is placed inside a backtick
 * template literal. Results travel either as a v1 script calling javaScriptEngineBridge.callResult
 * or as a v2 result frame, both keyed by a numeric message id.
 */
package com.solrivia.mobile.js

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Builds the scripts and frames of the engine bridge and decodes its
 * `call` frames.
 */
object BridgeProtocol {

    /** Script that creates the instance for [adId] via `adServiceRegistry.create`. */
    fun createInstanceScript(adId: String): String =
        "adServiceRegistry.create(`${escapeForJs(adId)}`, {});"

    /** Script that destroys the instance for [adId] via `adServiceRegistry.destroy`. */
    fun destroyInstanceScript(adId: String): String =
        "adServiceRegistry.destroy(`${escapeForJs(adId)}`)"

    /** Expression for the instance registered under [adId]. */
    fun instanceRoot(adId: String): String =
        "adServiceRegistry.get(`${escapeForJs(adId)}`)"

    /** v1 `callResult` script: passes the parsed payload to `javaScriptEngineBridge.callResult` under [messageId]. */
    fun callResultScriptV1(messageId: Long, payloadJson: String): String =
        "javaScriptEngineBridge.callResult({messageId:$messageId,payload:JSON.parse(`${escapeForJs(payloadJson)}`)});"

    /**
     * Decodes a `call` frame into its parts; returns null when the frame's
     * `t` is present and is not `call`. An `id` that is not a number
     * decodes as null.
     */
    fun parseCallFrame(frameJson: String): CallFrame? {
        // Parsing goes through defaultJson. Malformed JSON throws, and so does a top-level value
        // that is not an object; neither returns null.
        val obj = defaultJson.decodeFromString(JsonElement.serializer(), frameJson).jsonObject
        // A missing or JSON-null t counts as absent. A t that is an object or array makes
        // jsonPrimitive throw.
        val t = obj["t"]?.takeUnless { it is JsonNull }?.jsonPrimitive?.content
        // A frame with no t is still treated as a call, so {"id":3,"method":"x"} decodes, while
        // {"t":"result"} gives null.
        if (t != null && t != "call") return null
        // Every field is optional. method skips JsonNull because its content would otherwise read
        // as the text null, but props keeps the raw element, so a JSON null stays JsonNull.
        return CallFrame(
            id = obj["id"]?.jsonPrimitive?.longOrNull,
            method = obj["method"]?.takeUnless { it is JsonNull }?.jsonPrimitive?.content,
            props = obj["props"],
        )
    }

    /** v2 `result` frame; [payloadJson] is embedded verbatim. */
    fun resultFrameV2(messageId: Long, payloadJson: String): String =
        """{"t":"result","id":${messageId},"payload":${payloadJson}}"""

    data class CallFrame(val id: Long?, val method: String?, val props: JsonElement?)
}
