package com.solrivia.mobile.ads

import com.solrivia.mobile.js.asJsTemplateHalf

/**
 * Builds the script evaluated back into the web ad to deliver a [WebViewChannel.Command]
 * to `window.solrivia.receiveCommand(action, payload)`.
 *
 * The action and payload are placed inside backtick-delimited JS template literals, so both are
 * escaped for that context first.
 */
internal fun solriviaReceiveCommandScript(command: WebViewChannel.Command): String {
    val action = command.action.asJsTemplateHalf()
    val payload = command.payload.asJsTemplateHalf()
    // The `if (window.solrivia)` guard turns the script into a no-op on pages that never defined
    // the bridge object.
    return "if (window.solrivia) window.solrivia.receiveCommand(`$action`, `$payload`);"
}
