/*
 * Gathers the fixed strings that fill the event field of each LogEvent, such as the eventName
 * passed to kotlinSdkEvent. Every member is a const val String, so the compiler copies the value
 * into each caller: renaming a constant changes nothing that is emitted, but changing a value
 * changes what every caller sends. Receivers only see the values, and these do not always match
 * the constant names, so searches over logged events should use the values.
 */
package com.solrivia.mobile.logger

/**
 * Event name identifiers used for [LogEvent] payloads.
 */
object Event {
    const val SDK_STARTED = "sdk-started"
    const val ALCS_LOG = "alcs-log"

    const val BID_REQUESTED = "bid-requested"
    const val BID = "bid"

    /**
     * Holds the same string as ADAPTER_LOAD, so events sent under either constant arrive with one
     * identical name and cannot be told apart by it.
     */
    const val AD_LOAD = "adapter-load"

    const val AD_LOADED = "ad-loaded"
    const val AD_LOAD_STARTED = "ad-load-started"

    const val IMP = "imp"

    const val LOSS = "loss"

    const val WIN = "win"
    const val BURL_FAIL = "burl-fail"

    const val LURL_FAIL = "lurl-fail"
    const val NURL_FAIL = "nurl-fail"

    const val ADAPTER_LOAD = "adapter-load"
    const val ADAPTER_SHOW = "adapter-show"
    const val ADAPTER_CALLBACK_FAILED = "adapter-callback-failed"
    const val ADAPTER_LOAD_REJECTED = "adapter-load-rejected"
    const val ADAPTER_MEDIATION_CONTEXT_FAILED = "adapter-mediation-context-failed"
    const val ADAPTER_DESTROY_FAILED = "adapter-destroy-failed"
    const val DISPLAY_WATCH = "display-watch"
    const val DISPLAY_EXPIRED = "display-expired"

    const val AD_CLOSED = "ad-closed"
    const val BAD_CREATIVE = "bad-creative"
    const val AD_CLICKED = "ad-clicked"
    const val AD_SHOWN = "ad-shown"
    const val AD_SHOW_FAILED = "ad-show-failed"
    const val AD_WINDOW_LOST = "ad-window-lost"
    const val CREATIVE_LOGGED = "creative-logged"
    const val AD_SESSION_REPORT_DROPPED = "ad-session-report-dropped"
    const val AD_SESSION_CREATE_FAILED = "ad-session-create-failed"
    const val AD_SESSION_INIT_WAIT_FAILED = "ad-session-init-wait-failed"
    const val AD_SESSION_DESTROY_FAILED = "ad-session-destroy-failed"
    const val AD_SESSION_DESTROY_TIMEOUT = "ad-session-destroy-timeout"
    const val ENGINE_START_WAIT_TIMED_OUT = "engine-start-wait-timed-out"
    /**
     * The value drops the word on and reads engine-android-terminated.
     */
    const val ENGINE_ANDROID_ON_TERMINATED = "engine-android-terminated"
    /**
     * From here on, the ERROR-named constants and several constants without a suffix end in
     * -failed in their values, as engine-android-evaluate-failed does here.
     */
    const val ENGINE_ANDROID_EVALUATE_ERROR = "engine-android-evaluate-failed"
    const val ENGINE_ANDROID_JS_BUNDLE_NOT_LOADED = "engine-android-bundle-not-loaded"
    const val ENGINE_ANDROID_SANDBOX_UNBIND_REJECTED = "engine-android-sandbox-unbind-rejected"
    /**
     * The value is shorter than the name, engine-base-read-bridge-failed, with no messages part,
     * and the next constant shortens to engine-base-bridge-non-json.
     */
    const val ENGINE_BASE_READ_BRIDGE_MESSAGES = "engine-base-read-bridge-failed"
    const val ENGINE_BASE_READ_BRIDGE_MESSAGES_NON_JSON = "engine-base-bridge-non-json"
    const val ENGINE_BASE_GET_BUNDLE_STATUS = "engine-base-bundle-status-failed"
    const val ENGINE_BASE_GET_INFO = "engine-base-get-info-failed"
    const val ENGINE_IOS_EVALUATE_ERROR = "engine-ios-evaluate-failed"
    const val ENGINE_IOS_JS_BUNDLE_NOT_LOADED = "engine-ios-bundle-not-loaded"
    const val ENGINE_IOS_EXCEPTION = "engine-ios-exception"
    const val ENGINE_IOS_UNSUPPORTED_OS = "engine-ios-unsupported-os"
    const val ENGINE_BRIDGE_NEGOTIATED = "engine-bridge-negotiated"
    const val ENGINE_BRIDGE_PORTS_UNSUPPORTED = "engine-bridge-ports-unsupported"
    /**
     * PORT_SETUP and PORT_SEND gain -failed in their values even though their names lack it.
     */
    const val ENGINE_BRIDGE_PORT_SETUP = "engine-bridge-port-setup-failed"
    const val ENGINE_BRIDGE_PORT_SEND = "engine-bridge-port-send-failed"
    const val ENGINE_SESSION_REPLAY_FAILED = "engine-session-replay-failed"
    const val WEBVIEW_COMMAND_REJECTED = "webview-command-rejected"
    const val CONTEXT_WARMED = "context-warmed"
    /**
     * Cache and source constants here end in -failed, while BURL_FAIL and its neighbours end in
     * -fail, so the two spellings must not be treated as one.
     */
    const val BUNDLE_CACHE_WRITE_FAIL = "bundle-cache-write-failed"
    const val BUNDLE_CACHE_READ_FAIL = "bundle-cache-read-failed"
    const val BUNDLE_SOURCE_LOAD = "bundle-source-load-failed"
    const val INFO_CACHE_READ_FAIL = "info-cache-read-failed"
    const val BRIDGE_MODULE_CRASH = "bridge-module-crash"
    const val BRIDGE_STALE_AD_ID = "bridge-stale-ad-id"
    const val AD_NAVIGATION_BLOCKED = "ad-navigation-blocked"
    const val FALLBACK_SHOWN = "fallback-shown"
    const val NO_FILL = "no-fill"
    const val BID_CACHED = "bid-cached"
    const val BID_NETWORK_FAILED = "bid-network-failed"
    const val BID_REJECTED_LESS_FLOOR = "bid-rejected-less-floor"
    const val BID_PASSED_MORE_THAN_FLOOR = "bid-passed-more-than-floor"
    const val BID_REJECTED_UNLISTED_PLACEMENT = "bid-rejected-unlisted-placement"

    const val ATTRIBUTION_FAILED = "attribution-failed"
    const val IP_RESOLVED = "ip-resolved"
    const val DEVICE_ID_UNAVAILABLE = "device-id-unavailable"
    const val BID_TOKEN_FETCHED = "bid-token-fetched"
    const val BID_FAILED = "bid-failed"
    const val BID_TIMEOUT = "bid-timeout"

    /**
     * Scene events close the list, and nothing in this object depends on the order of its members,
     * so new names can go anywhere.
     */
    const val SCENE_CLICKED = "scene-clicked"
    const val SCENE_FAILED = "scene-failed"
    const val SCENE_PARSED = "scene-parsed"
}
