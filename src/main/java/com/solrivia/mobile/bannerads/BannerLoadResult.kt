package com.solrivia.mobile.bannerads

/** Outcome of a banner load. */
internal sealed class BannerLoadResult
