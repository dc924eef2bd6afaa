/*
 * Abstract FrameLayout base whose constructors only pass their arguments on to FrameLayout;
 * subclasses supply the media handling.
 */
package com.evlazo.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a native ad's media.
 */
public abstract class AbstractMediaView extends FrameLayout {
    protected AbstractMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The four-argument FrameLayout constructor needs API level 21 or later.
     */
    protected AbstractMediaView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
