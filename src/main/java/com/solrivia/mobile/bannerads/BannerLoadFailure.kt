package com.solrivia.mobile.bannerads

/** Terminal failure produced by the banner ad request pipeline. */
internal data class BannerLoadFailure(val error: String) : BannerLoadResult()
