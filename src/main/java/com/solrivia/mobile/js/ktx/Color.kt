/*
 * Converts a scene Color into a packed Android ARGB int, scaling 0–255 channels to fractions;
 * returns null if r, g or b is missing.
 */
package com.solrivia.mobile.js.ktx

import com.solrivia.mobile.ads.scene.Color

fun Color.toColor(): Int? {
    if (r != null && g != null && b != null) {
        return android.graphics.Color.argb(
            (a ?: 1.0).toFloat(),
            r.toFloat() / 255.0f,
            g.toFloat() / 255.0f,
            b.toFloat() / 255.0f,
        )
    }

    return null
}
