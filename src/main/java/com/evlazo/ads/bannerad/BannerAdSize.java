/*
 * Builds banner sizes through two static factories, each null-checking the context before handing
 * width, height and an AdSizeType tag to AdSize; anchored sizes derive their height from the
 * screen while inline sizes take it from the caller.
 */
package com.evlazo.ads.bannerad;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evlazo.ads.model.AdSizeType;
import com.google.android.gms.common.internal.Preconditions;

public class BannerAdSize extends AdSize {
    private BannerAdSize(Context context, int width, int height,
                         AdSizeType type) {
        super(width, height, type);
    }

    private BannerAdSize(Context context, int adWidth,
                         AdSizeType type) {
        // Height is computed from the screen here, so an anchored banner's caller only chooses the
        // width.
        super(
                adWidth,
                getAnchoredHeight(context),
                type
        );
    }

    // Anchored banner height: 15% of the screen height in dp.
    private static int getAnchoredHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp, rounded, then integer math keeps 15 percent: 2400 px
        // at density 3.0 is 800 dp, and 800 * 15 / 100 = 120.
        return Math.round(displayMetrics.heightPixels / displayMetrics.density) * 15 / 100;
    }

    public static BannerAdSize getAnchoredAdaptiveBannerAdSize(Context context, int adWidth) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        return new BannerAdSize(
                context,
                adWidth,
                AdSizeType.ANCHORED_ADAPTIVE
        );
    }

    public static BannerAdSize getInlineAdaptiveBannerAdSize(Context context, int autoHeightMaxWidth,
                                                             int maxHeight) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        // The caller's maxHeight becomes the height unchanged, with no screen-based derivation.
        return new BannerAdSize(
                context,
                autoHeightMaxWidth,
                maxHeight,
                AdSizeType.INLINE_ADAPTIVE
        );
    }
}
