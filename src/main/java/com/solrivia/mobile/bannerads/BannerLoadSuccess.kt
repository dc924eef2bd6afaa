package com.solrivia.mobile.bannerads

import com.solrivia.mobile.ResponseData

/** Renderable banner response returned by the ad server. */
internal data class BannerLoadSuccess(val responseData: ResponseData) : BannerLoadResult()
