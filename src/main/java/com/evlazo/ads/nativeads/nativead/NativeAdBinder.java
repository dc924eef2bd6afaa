package com.evlazo.ads.nativeads.nativead;

import android.widget.ImageView;
import android.widget.TextView;

import com.evlazo.ads.nativeads.MediaView;
import com.evlazo.ads.nativeads.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;

/**
 * A helper class to bind views of a {@link NativeAd} into a {@link NativeAdView}.
 */
public class NativeAdBinder {
    /**
     * Only this view is required. Every other view stays null unless its setter was called, so
     * getters may return null.
     */
    private final NativeAdView nativeAdView;
    private ImageView iconView;
    private ImageView imageView;
    private MediaView mediaView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView brandView;
    private TextView callToActionView;

    /**
     * Copies the builder's fields once. Setter calls made on the builder afterwards do not affect
     * this binder.
     */
    public NativeAdBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        iconView = builder.iconView;
        imageView = builder.imageView;
        mediaView = builder.mediaView;
        titleView = builder.titleView;
        descriptionView = builder.descriptionView;
        brandView = builder.brandView;
        callToActionView = builder.callToActionView;
    }

    public TextView getBrandView() {
        return brandView;
    }

    public TextView getCallToActionView() {
        return callToActionView;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * A builder class for creating {@link NativeAdBinder} object for a {@link NativeAdView}.
     */
    public static class Builder {
        private final NativeAdView nativeAdView;
        private ImageView iconView;
        private ImageView imageView;
        private MediaView mediaView;
        private TextView titleView;
        private TextView descriptionView;
        private TextView brandView;
        private TextView callToActionView;

        public Builder(NativeAdView nativeAdView) {
            // A binder cannot exist without its NativeAdView. The null check fails at builder
            // creation rather than at bind time.
            Preconditions.checkNotNull(nativeAdView, "NativeAdView cannot be null.");
            this.nativeAdView = nativeAdView;
        }

        /**
         * Each call yields a new binder with the views set so far. One builder can produce several
         * binders.
         */
        public NativeAdBinder build() {
            return new NativeAdBinder(this);
        }

        /**
         * Sets a view that is used to represent an advertiser brand name associated with this
         * {@code NativeAd}.
         *
         * @param brandView The view that represents an advertiser brand name
         */
        public Builder setBrandView(TextView brandView) {
            // Setters do no null check. Passing null clears a view set earlier, and a second call
            // replaces the first.
            this.brandView = brandView;
            return this;
        }

        /**
         * Sets a view that is used to represent a call to action text of the respective ad
         * associated with this {@code NativeAd}.
         *
         * @param callToActionView The view that represents a call to action text
         */
        public Builder setCallToActionView(TextView callToActionView) {
            this.callToActionView = callToActionView;
            return this;
        }

        /**
         * Sets a view that is used to represent a description of the respective ad associated with
         * this {@code NativeAd}.
         *
         * @param descriptionView Description view
         */
        public Builder setDescriptionView(TextView descriptionView) {
            this.descriptionView = descriptionView;
            return this;
        }

        /**
         * Sets a view that is used to represent an icon associated with this {@code NativeAd}.
         *
         * @param iconView Icon view
         */
        public Builder setIconView(ImageView iconView) {
            this.iconView = iconView;
            return this;
        }

        /**
         * Sets a view that is used to represent image content associated with this {@code NativeAd}.
         *
         * @param imageView The view that represents an image of the native ad
         */
        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Sets a view that is used to display the media content of the respective ad associated
         * with the current native ad.
         *
         * @param mediaView Media view
         */
        public Builder setMediaView(MediaView mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        /**
         * Sets a view that is used to represent a title of the respective ad associated with this
         * {@code NativeAd}.
         *
         * @param titleView The view that represents a title text
         */
        public Builder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }
    }
}
