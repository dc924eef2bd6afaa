package com.solrivia.mobile

/** True when the JS environment is `dev` or `local`. */
val IS_DEBUG: Boolean = BuildKonfig.JS_ENV == "dev" || BuildKonfig.JS_ENV == "local"
