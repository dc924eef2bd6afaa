package com.solrivia.mobile.js

import kotlinx.serialization.json.Json

/** Json that decodes the engine's frames. */
val defaultJson: Json = Json

/** Escapes [value] for a backtick template literal: backslash, backtick and `${`. */
fun escapeForJs(value: String): String =
    value.replace("\\", "\\\\").replace("`", "\\`").replace("\${", "\\\${")
