/*
 * Abstract FrameLayout base whose constructors only pass their arguments on to FrameLayout;
 * subclasses supply the ad and asset views.
 */
package com.evlazo.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a native ad and its asset views.
 */
public abstract class AbstractNativeAdView extends FrameLayout {
    protected AbstractNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The four-argument FrameLayout constructor needs API level 21 or later.
     */
    protected AbstractNativeAdView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
