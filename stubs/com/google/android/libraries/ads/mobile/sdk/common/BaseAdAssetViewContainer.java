// Stand-in for the Google Mobile Ads next-gen SDK ad asset container (not served): a plain FrameLayout.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdAssetViewContainer extends FrameLayout {
    public BaseAdAssetViewContainer(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
