package com.solrivia.ads.adapter.googleads;

import com.solrivia.mobile.SdkPlugin;
import com.solrivia.mobile.logger.Event;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-shot destroy guard. {@code destroyed} is the destroy gate.
 */
final class DestroyGuard {

    /**
     * compareAndSet makes the destroy callback run at most once, even with concurrent callers.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /** Mark destroyed once; subsequent calls are no-ops. */
    public void destroy(Runnable onDestroy) {
        if (destroyed.compareAndSet(false, true)) {
            // This runs inline when called on the main thread, otherwise it is posted. Its
            // exceptions are reported, not thrown.
            UIThread.runOnUiThread(onDestroy);
        }
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * Reports {@code ERROR_CODE_DESTROYED} on the loadCallback and
     * returns true if destroyed; returns false otherwise.
     */
    public boolean rejectIfDestroyed(MediationAdLoadCallback<?, ?> loadCallback,
                                     String errorDomain,
                                     SdkPlugin plugin,
                                     String format) {
        // This is a snapshot. A destroy arriving just after this check is not caught here.
        if (!destroyed.get()) return false;
        GoogleAdsAdapterConstants.logAdapterCall(Event.ADAPTER_LOAD_REJECTED, plugin, format);
        loadCallback.onFailure(GoogleAdsAdapterConstants.destroyedError(errorDomain));
        return true;
    }
}
