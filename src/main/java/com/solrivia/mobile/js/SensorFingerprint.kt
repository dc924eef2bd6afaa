/*
 * Reduces a list of sensor descriptors to a short fingerprint that does not depend on list order.
 */
package com.solrivia.mobile.js

private const val FNV_OFFSET_BASIS = 0x811c9dc5.toInt()
private const val FNV_PRIME = 0x01000193

/**
 * FNV-1a 32-bit hash of the sorted descriptors joined with `;`, as 8 hex
 * digits. Null when the list is empty.
 */
internal fun sensorFingerprint(descriptorList: List<String>): String? {
    if (descriptorList.isEmpty()) return null
    val descriptor = descriptorList.sorted().joinToString(";").encodeToByteArray()
    var hash = FNV_OFFSET_BASIS
    // Masking with 0xFF treats each byte as unsigned; the Int multiply wraps modulo 2^32.
    for (byte in descriptor) hash = (hash xor (byte.toInt() and 0xFF)) * FNV_PRIME
    // The mask turns a negative Int into its unsigned value, so no minus sign appears.
    return hash.toLong().and(0xFFFFFFFFL).toString(16).padStart(8, '0')
}
