package com.fyber.fairbid.ads.nativead.internal

/**
 * Assets a network may require the publisher's view to supply. Each key is the constant's name in
 * lowercase.
 */
enum class NativeAdAsset(val key: String) {

    /**
     * Contains header text for the ad.
     */
    TITLE("title"),

    /**
     * Contains body text for the ad.
     */
    BODY("body"),

    /**
     * Contains the icon image for the ad.
     */
    ICON("icon"),

    /**
     * Represents the main image, muted video or other visual media for the ad.
     */
    MEDIA_VIEW("media_view"),

    /** Indicating that the ad's provider supports AdChoices. */
    AD_CHOICES("ad_choices"),

    /**
     * Contains call to action text for the ad.
     */
    CALL_TO_ACTION("call_to_action"),

    /**
     * Contains name of ad advertiser.
     */
    ADVERTISER("advertiser"),

    /**
     * Contains price of a product.
     */
    PRICE("price"),

    /**
     * Contains store name of an app.
     */
    STORE("store"),

    /**
     * Contains the star rating.
     */
    STAR_RATING("star_rating")

}
