package com.solrivia.mobile.ads

import com.solrivia.mobile.ads.scene.BidExtAak
import com.solrivia.mobile.js.modules.AdAttributionKit

/**
 * Default `AdAttributionKit` whose methods do nothing; every call is safe and has no effect.
 */
internal class NoOpAdAttributionKit : AdAttributionKit {
    /**
     * Parameters are ignored, and `beginView` and `endView` need no pairing.
     */
    override fun beginView(params: BidExtAak) {}
    override fun endView() {}
    override fun handleTap(params: BidExtAak) {}
}
