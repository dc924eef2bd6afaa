package com.evvilio.banner

import android.view.View
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer

/**
 * Best-effort teardown of banner views: tries [AdView], then [BaseAdAssetViewContainer],
 * and finally a reflective call to a public no-arg `destroy()` method.
 */
object BannerViewDestroyer {
    fun destroy(view: View?) {
        if (view == null) return
        try {
            // Each destroy that throws falls through to the next check, including the reflective
            // call.
            if (view is AdView) {
                view.destroy()
                return
            }
        } catch (_: Throwable) {
        }
        try {
            if (view is BaseAdAssetViewContainer) {
                view.destroy()
                return
            }
        } catch (_: Throwable) {
        }
        try {
            // getMethod finds only public methods, inherited ones included; views without one are
            // left untouched.
            view.javaClass.getMethod("destroy").invoke(view)
        } catch (_: Throwable) {
        }
    }
}
