package com.evvilio.banner

/** Banner settings that the bid response sets for the whole process. */
object BannerRefreshConfig {
    /** Share of a banner, in percent, that must be on screen for a refresh. */
    @Volatile
    var VISIBILITY_PERCENT: Int = 50
}
