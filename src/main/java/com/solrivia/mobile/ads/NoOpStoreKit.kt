package com.solrivia.mobile.ads

import com.solrivia.mobile.ads.scene.BidExtSkadn
import com.solrivia.mobile.js.modules.StoreKit

/**
 * Default `StoreKit` whose methods do nothing; every call is safe and has no effect.
 */
internal class NoOpStoreKit : StoreKit {
    /**
     * Show and dismiss calls need no pairing or order, because no method keeps any state.
     */
    override fun showOverlay(params: BidExtSkadn) {}
    override fun dismissOverlay() {}
    override fun showProductPage(params: BidExtSkadn) {}
    override fun dismissProductPage() {}
    override fun trackImpression(params: BidExtSkadn) {}
}
