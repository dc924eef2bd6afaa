/*
 * Ties one measurement session to an ad's root view and passes that ad's playback, impression,
 * error and obstruction signals into the session. The public startForAd overloads fill in defaults
 * and all end in startSession. startSession first tears down any earlier session, then creates a
 * video or display session only when the view is non-null and OmSdk permits it. A static
 * weak-keyed map links the bound view to its tracker so find can look it up, and finish removes
 * that link and ends the session. With no session, the signal methods do nothing except optionally
 * log, and mediaPaused keeps pause and resume events paired.
 */
package com.evlazo.ads.om;

import android.text.TextUtils;
import android.view.View;

import com.evlazo.ads.model.AdResponse;
import com.iab.omid.library.esstartup.adsession.ErrorType;
import com.iab.omid.library.esstartup.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.esstartup.adsession.ImpressionType;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public final class OmTracker {
    /**
     * Weak keys let a discarded ad view be collected even if finish was never called; every read
     * and write locks on the map itself.
     */
    private static final WeakHashMap<View, OmTracker> TRACKERS = new WeakHashMap<>();

    /**
     * Null whenever no session is active; each signal method checks it before forwarding.
     */
    private OmAdSession session;
    /**
     * Held weakly so the tracker does not keep the view alive; finish uses it to remove this
     * tracker's map entry.
     */
    private WeakReference<View> boundRoot;
    /**
     * Only a real pause-to-resume transition forwards an event. For example, pause, pause, resume
     * sends one pause and one resume.
     */
    private boolean mediaPaused;

    /**
     * Looks up by the view instance and returns null for a null view or a view with no live
     * session binding.
     */
    public static OmTracker find(View adView) {
        if (adView == null) {
            return null;
        }
        synchronized (TRACKERS) {
            return TRACKERS.get(adView);
        }
    }

    public void startForAd(View adView, View obstructionOrNull,
                           AdResponse ad, ImpressionType impressionType) {
        // Infers video from the ad's video URL. A null ad, or a null or empty URL, starts a
        // display session.
        startForAd(adView, obstructionOrNull, ad, impressionType, ad != null && !TextUtils.isEmpty(ad.getVideoUrl()));
    }

    public void startForAd(View adView, View obstructionOrNull,
                           AdResponse ad, ImpressionType impressionType, boolean video) {
        // Uses not skippable and a zero skip offset as defaults.
        startForAd(adView, obstructionOrNull, ad, impressionType, video, false, 0f);
    }

    public void startForAd(View adView, View obstructionOrNull,
                           AdResponse ad, ImpressionType impressionType,
                           boolean video, boolean skippable, float skipOffsetSeconds) {
        // A null ad still goes on to start a session, with an empty resource list.
        List<OmVerificationResource> resources = ad != null ? ad.getVerificationResources() : Collections.<OmVerificationResource>emptyList();
        // Video ads of type 2 are not auto-played.
        boolean autoPlay = !video || ad == null || ad.getAdType() != 2;
        // Skippable is forced false for display sessions. autoPlay is false only for video ads of
        // the excluded type; for example, video false gives autoPlay true whatever the type.
        startSession(adView, obstructionOrNull, resources, video, autoPlay, impressionType, video && skippable, skipOffsetSeconds);
    }

    private void startSession(View adView, View obstructionOrNull,
                              List<OmVerificationResource> resources,
                              boolean video, boolean autoPlay, ImpressionType impressionType,
                              boolean skippable, float skipOffsetSeconds) {
        // Finishing first means that a start which then bails out leaves the tracker with no
        // session and no map entry, not with the previous ad's session.
        finish();
        if (adView == null) {
            OmDebug.log("Skip startSession: adView is null");
            return;
        }
        if (!OmSdk.canStartSession()) {
            OmDebug.log("Skip startSession: enabledByConfig=" + OmSdk.isEnabledByConfig()
                    + " omsdkActive=" + OmSdk.isActive());
            return;
        }
        session = video
                ? OmAdSession.createVideo(adView.getContext(), adView, resources, autoPlay,
                        impressionType, skippable, skipOffsetSeconds)
                : OmAdSession.createDisplay(adView.getContext(), adView, resources, impressionType);
        // On failure, boundRoot stays null and nothing is registered, so hasActiveSession reports
        // false.
        if (session == null) {
            OmDebug.log("Skip startSession: session create failed");
            return;
        }
        OmDebug.log("Tracker session created video=" + video
                + " autoPlay=" + autoPlay + " impressionType=" + impressionType
                + " skippable=" + skippable + " skipOffset=" + skipOffsetSeconds);
        OmDebug.logView("boundRoot", adView);
        // The binding is recorded only after the session exists, so find never returns a tracker
        // for a failed start.
        boundRoot = new WeakReference<>(adView);
        synchronized (TRACKERS) {
            TRACKERS.put(adView, this);
        }
        if (obstructionOrNull != null) {
            session.addFriendlyObstruction(obstructionOrNull, FriendlyObstructionPurpose.OTHER, "AdOptions");
        }
    }

    public void mediaStart(float durationSeconds, float volume) {
        // Clears the pause flag even without a session, so the next session begins unpaused.
        mediaPaused = false;
        if (session == null) {
            OmDebug.log("Skip mediaStart: no active session");
            return;
        }
        session.mediaStart(durationSeconds, volume);
    }

    public void mediaProgress(int currentMs, int durationMs) {
        if (session != null) {
            session.mediaProgress(currentMs, durationMs);
        }
    }

    public void signalVideoError(String message) {
        if (session == null) {
            OmDebug.log("Skip signalVideoError: no active session message=" + message);
            return;
        }
        // A null message is replaced with "video error".
        session.signalError(ErrorType.VIDEO, message != null ? message : "video error");
    }

    public void mediaPause() {
        if (session != null && !mediaPaused) {
            mediaPaused = true;
            session.mediaPause();
        }
    }

    public void mediaResume() {
        if (session != null && mediaPaused) {
            mediaPaused = false;
            session.mediaResume();
        }
    }

    public void mediaComplete() {
        // Completion ends the paused state, so a later mediaResume sends nothing.
        mediaPaused = false;
        if (session == null) {
            OmDebug.log("Skip mediaComplete: no active session");
            return;
        }
        session.mediaComplete();
    }

    public void mediaClick() {
        if (session == null) {
            OmDebug.log("Skip mediaClick: no active session");
            return;
        }
        session.mediaClick();
    }

    public void mediaSkipped() {
        if (session == null) {
            OmDebug.log("Skip mediaSkipped: no active session");
            return;
        }
        session.mediaSkipped();
    }

    public void mediaVolumeChange(float volume) {
        if (session == null) {
            OmDebug.log("Skip mediaVolumeChange: no active session volume=" + volume);
            return;
        }
        session.mediaVolumeChange(volume);
    }

    public void signalImpression() {
        if (session == null) {
            OmDebug.log("Skip signalImpression: no active session");
            return;
        }
        session.signalImpression();
    }

    public void addFriendlyObstruction(View obstruction, FriendlyObstructionPurpose purpose,
                                       String reason) {
        if (session == null || obstruction == null) {
            OmDebug.log("Skip friendlyObstruction: hasSession=" + (session != null)
                    + " hasView=" + (obstruction != null) + " reason=" + reason);
            return;
        }
        // A null purpose becomes OTHER and a null reason becomes "obstruction".
        session.addFriendlyObstruction(obstruction, purpose != null ? purpose : FriendlyObstructionPurpose.OTHER,
                reason != null ? reason : "obstruction");
    }

    public void addFriendlyObstruction(View obstruction, String reason) {
        addFriendlyObstruction(obstruction, FriendlyObstructionPurpose.OTHER, reason);
    }

    public boolean hasActiveSession() {
        return session != null;
    }

    /**
     * A second call finds both fields null and only resets the pause flag. If the view was already
     * collected, get returns null and the remove finds no entry.
     */
    public void finish() {
        if (boundRoot != null) {
            synchronized (TRACKERS) {
                TRACKERS.remove(boundRoot.get());
            }
            boundRoot = null;
        }
        if (session != null) {
            session.finish();
            session = null;
        }
        mediaPaused = false;
    }
}
