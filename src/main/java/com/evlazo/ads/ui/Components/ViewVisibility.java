package com.evlazo.ads.ui.Components;

import android.graphics.Rect;
import android.view.View;

/**
 * Share of a view's area that is on screen, from 0 to 1.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    public static float visibleRatio(View view) {
        Rect rect = new Rect();
        long total = (long) view.getWidth() * view.getHeight();
        if (total <= 0 || !view.getGlobalVisibleRect(rect)) return 0f;
        return (float) rect.width() * rect.height() / total;
    }
}
