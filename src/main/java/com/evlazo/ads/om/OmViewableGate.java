/*
 * Decides when an ad view has stayed viewable long enough. A per-poll pixel test needs a sized,
 * shown, fully opaque view at least half on screen. A timer then requires that test to hold
 * without a break for one second for display, or two seconds with advancing playback for video.
 * Each instance keeps its own start time, so it tracks one view.
 */
package com.evlazo.ads.om;

import android.os.SystemClock;
import android.view.View;

import com.evlazo.ads.ui.Components.ViewVisibility;

public final class OmViewableGate {
    public static final float VIEWABLE_RATIO = 0.5f;
    public static final long DISPLAY_VIEWABLE_MS = 1000L;
    public static final long VIDEO_VIEWABLE_MS = 2000L;
    public static final long CHECK_INTERVAL_MS = 250L;

    private long eligibleSinceElapsedMs;

    /**
     * Any alpha below 1 fails, so a partly faded view is never counted as viewable.
     */
    public static boolean meetsPixelCriteria(View target) {
        return target != null
                && target.getWidth() > 0
                && target.getHeight() > 0
                && target.isShown()
                && !(target.getAlpha() < 1f)
                && ViewVisibility.visibleRatio(target) >= VIEWABLE_RATIO;
    }

    /**
     * Worked example with 1000 ms required: first passing poll at t=0 records the start and
     * returns false; t=250..750 return false; t=1000 returns true. A single failing poll zeroes
     * the start, so the count restarts from the next passing poll.
     */
    public boolean hasMetContinuousCriteria(boolean criteriaMet, long requiredDurationMs) {
        if (!criteriaMet) {
            eligibleSinceElapsedMs = 0L;
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (eligibleSinceElapsedMs == 0L) {
            eligibleSinceElapsedMs = now;
            return false;
        }
        return now - eligibleSinceElapsedMs >= requiredDurationMs;
    }

    public boolean hasMetDisplayCriteria(View target) {
        return hasMetContinuousCriteria(meetsPixelCriteria(target), DISPLAY_VIEWABLE_MS);
    }

    public boolean hasMetVideoCriteria(View target, boolean playbackAdvancing) {
        return hasMetContinuousCriteria(meetsPixelCriteria(target) && playbackAdvancing, VIDEO_VIEWABLE_MS);
    }

    /**
     * Clears the start time so the next passing poll begins a new interval.
     */
    public void reset() {
        eligibleSinceElapsedMs = 0L;
    }
}
