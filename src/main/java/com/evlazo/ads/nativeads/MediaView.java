/*
 * Media area of a native ad; each constructor forwards to AbstractMediaView, supplying null
 * attributes or a zero style resource where the caller gives none.
 */
package com.evlazo.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;

public class MediaView extends AbstractMediaView {
    public MediaView(Context context) {
        // Passes null attributes, as when the view is created in code rather than inflated.
        super(context, null);
    }

    // Constructor required for usage in XML
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
    }

    @SuppressWarnings("unused")
    public MediaView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
