package hm

/**
 * Region of a country: continent, then sub-region.
 */
data class k_2(val continent: String, val subRegion: String)
