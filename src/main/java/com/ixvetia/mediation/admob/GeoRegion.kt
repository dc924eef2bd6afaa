package com.ixvetia.mediation.admob

/**
 * Region of a country: continent, then sub-region.
 */
data class GeoRegion(val continent: String, val subRegion: String)
