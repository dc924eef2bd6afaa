/*
 * Container view for a native ad; each constructor forwards to AbstractNativeAdView, supplying
 * null attributes or a zero style resource where absent.
 */
package com.evlazo.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeAdView extends AbstractNativeAdView {
    public NativeAdView(Context context) {
        super(context, null);
    }

    // Constructor required for usage in XML
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        // A zero defStyleRes applies no default style resource beyond defStyle.
        super(context, attrs, defStyle, 0);
    }

    @SuppressWarnings("unused")
    public NativeAdView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
