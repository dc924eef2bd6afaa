package com.solrivia.mobile.js

/** Ways the bridge handshake can fail; mapped to a recovery by [handshakeRecovery]. */
enum class HandshakeOutcome { REJECTED_BY_JS, UNRESOLVED_PROMISE, RESULT_LOST }
