package com.solrivia.mobile.js

/** Recovery action chosen for a [HandshakeOutcome]; see [handshakeRecovery]. */
enum class HandshakeRecovery { FALL_BACK_TO_V1, DISCARD_ISOLATE }
