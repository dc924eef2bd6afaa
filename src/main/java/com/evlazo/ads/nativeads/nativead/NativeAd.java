package com.evlazo.ads.nativeads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlazo.ads.manager.AdLoader;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.nativeads.NativeAdEventListener;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Native ad whose fields are shown through a NativeAdBinder. Instances are delivered through
 * NativeAdLoadListener.onAdLoaded.
 */
public interface NativeAd {
    /**
     * Load a {@link NativeAd}.
     */
    static void load(Context context, NativeAdRequestConfiguration adRequestConfiguration,
                     NativeAdLoadListener listener) {
        // Checks run in order: context, configuration, listener. The first null throws
        // NullPointerException and no request is made.
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adRequestConfiguration, "NativeAdRequestConfiguration cannot be null.");
        Preconditions.checkNotNull(listener, "NativeAdLoadListener cannot be null.");

        // Always requests AdType.Native here, whatever the configuration's values are.
        AdLoader.load(context, adRequestConfiguration, AdType.Native, listener);
    }

    /**
     * Binds a {@link NativeAd} to the corresponding UI elements of a {@link NativeAdView}.
     *
     * @param nativeAdBinder ad binder
     */
    void bindNativeAd(NativeAdBinder nativeAdBinder);

    /**
     * Destroy the {@link NativeAd}.
     */
    void destroy();

    /**
     * Get advertise id string.
     *
     * @return advertise id
     */
    String getAdId();

    /**
     * Get ad unit id string.
     *
     * @return ad unit id
     */
    String getAdUnitId();

    /**
     * Gets an advertiser brand name associated with this {@code NativeAd}.
     *
     * @return advertiser name
     */
    String getBrand();

    /**
     * Gets a call to action text associated with this {@code NativeAd}.
     *
     * @return call to action text
     */
    String getCallToAction();

    /**
     * Gets a description associated with this {@code NativeAd}.
     *
     * @return description
     */
    String getDescription();

    /**
     * Gets an image to be used for the icon associated with this {@code NativeAd}.
     *
     * @return icon as a bitmap
     */
    Bitmap getIcon();

    /**
     * Gets an image associated with this {@code NativeAd}.
     *
     * @return image as a bitmap
     */
    Bitmap getImage();

    /**
     * Get a media duration.
     *
     * @return a duration of the media
     */
    int getMediaDuration();

    /**
     * Get a media height.
     *
     * @return a height of the media
     */
    double getMediaHeight();

    /**
     * Get a media width.
     *
     * @return a width of the media
     */
    double getMediaWidth();

    /**
     * Gets the currently installed {@link NativeAdEventListener}.
     *
     * @return NativeAdEventListener
     */
    NativeAdEventListener getNativeAdEventListener();

    /**
     * Gets a title associated with this {@code NativeAd}.
     *
     * @return title
     */
    String getTitle();

    /**
     * Gets the type of the native ad.
     *
     * @return native ad type
     */
    AdType getType();

    /**
     * Check if native ad has an icon.
     *
     * @return {@code true} if native ad has an icon, {@code false} otherwise
     */
    boolean hasIcon();

    /**
     * Check if native ad has an image.
     *
     * @return {@code true} if native ad has an image, {@code false} otherwise
     */
    boolean hasImage();

    /**
     * Check if native ad has a media content.
     *
     * @return {@code true} if native ad has a media content, {@code false} otherwise
     */
    boolean hasMediaContent();

    /**
     * Checks if an ad is expired.
     *
     * @return {@code true} if an ad is expired, {@code false} the ad is still valid
     */
    boolean isExpired();

    /**
     * Set a {@link NativeAdEventListener} for native ad event callbacks.
     *
     * @param nativeAdEventListener NativeAdEventListener to set
     */
    void setNativeAdEventListener(NativeAdEventListener nativeAdEventListener);
}
