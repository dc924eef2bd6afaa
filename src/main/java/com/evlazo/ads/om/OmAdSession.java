package com.evlazo.ads.om;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evlazo.ads.manager.AdErrorReporter;
import com.iab.omid.library.esstartup.adsession.AdEvents;
import com.iab.omid.library.esstartup.adsession.AdSession;
import com.iab.omid.library.esstartup.adsession.AdSessionConfiguration;
import com.iab.omid.library.esstartup.adsession.AdSessionContext;
import com.iab.omid.library.esstartup.adsession.CreativeType;
import com.iab.omid.library.esstartup.adsession.ErrorType;
import com.iab.omid.library.esstartup.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.esstartup.adsession.ImpressionType;
import com.iab.omid.library.esstartup.adsession.Owner;
import com.iab.omid.library.esstartup.adsession.Partner;
import com.iab.omid.library.esstartup.adsession.VerificationScriptResource;
import com.iab.omid.library.esstartup.adsession.media.InteractionType;
import com.iab.omid.library.esstartup.adsession.media.MediaEvents;
import com.iab.omid.library.esstartup.adsession.media.Position;
import com.iab.omid.library.esstartup.adsession.media.VastProperties;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one OMSDK ad session. Every public call is guarded and swallows its own failures, so a
 * null or finished session makes the call a logged no-op rather than an exception.
 */
public final class OmAdSession {

    // Native OMSDK objects.
    private AdSession adSession;
    private AdEvents adEvents;
    private MediaEvents mediaEvents;

    // Ad context flags to gate calls and prevent misuse.
    private boolean video;
    private boolean autoPlay;
    private boolean skippable;
    /**
     * Never negative: create() clamps it, so an offset of -3 becomes 0.
     */
    private float skipOffsetSeconds;

    // State to signal lifecycle/media events within the session correctly.
    private WeakReference<View> registeredAdView;
    private boolean loadedSignaled;
    private boolean impressionSignaled;
    private boolean mediaStarted;
    private boolean mediaEnded;
    /**
     * Counts the highest quartile already sent: 0 before any, 1 to 3 for the quartiles, 4 after
     * complete. It only moves forward, except when mediaStart() resets it to 0.
     */
    private int lastQuartile;
    /**
     * The -1 lies outside the clamped range, so no real volume can match it before mediaStart()
     * records the first value.
     */
    private float lastReportedVolume = -1f;

    private OmAdSession() {
    }

    /**
     * Keeps volumes within [0, 1], so 1.4 becomes 1 and -0.2 becomes 0. NaN fails both comparisons
     * and passes through unchanged.
     */
    private static float clampVolume(final float volume) {
        if (volume < 0f) return 0f;
        if (volume > 1f) return 1f;
        return volume;
    }

    /**
     * Creates a new Open Measurement session for a display or native ad.
     *
     * @param context        Context used to read the bundled {@code omsdk.js} asset.
     * @param adView         The ad {@link View} registered for measurement.
     * @param verification   List of Open Measurement verification resources, or {@code null}/empty
     *                       to start the session without custom verification scripts.
     * @param isVideo        {@code true} for video ads, {@code false} for display/native.
     * @param autoPlayVideo  For video ads only: whether playback starts automatically.
     * @param impressionType Impression configuration. When {@code null}, defaults to
     *                       {@link ImpressionType#BEGIN_TO_RENDER}.
     * @param skippable      For video ads only: whether the creative can be skipped.
     * @param skipOffsetSec  For video ads only: skip offset in seconds (ignored when not skippable).
     * @return A started session, or {@code null} when creation fails or the SDK is unavailable.
     */
    private static OmAdSession create(final Context context,
                                      final View adView,
                                      final List<OmVerificationResource> verification,
                                      final boolean isVideo,
                                      final boolean autoPlayVideo,
                                      final ImpressionType impressionType,
                                      final boolean skippable,
                                      final float skipOffsetSec) {

        // Validate runtime availability and required inputs.
        final boolean canStartSession = OmSdk.canStartSession();
        // A missing context or view, or an SDK that cannot start, returns null before any SDK
        // object is built.
        if (context == null ||
                adView == null ||
                !canStartSession) {
            OmDebug.log("Session create skipped: hasContext=" + (context != null)
                    + " hasAdView=" + (adView != null)
                    + " canStartSession=" + canStartSession);
            return null;
        }

        // Ensure JS is available before proceeding.
        final String omSdkScript = OmJsLibrary.getOmSdkScript(context);
        // Null and empty script text are both treated as unavailable, so no session is created
        // without the JS library.
        if (TextUtils.isEmpty(omSdkScript)) {
            OmDebug.log("Session create skipped: omsdk.js is unavailable");
            return null;
        }

        // Default & cache impression type.
        final ImpressionType resolvedImpressionType =
                impressionType != null ? impressionType : ImpressionType.BEGIN_TO_RENDER;

        // Throwable is caught so that any SDK failure, including Errors, yields null instead of
        // crashing ad rendering.
        try {
            // Partner metadata.
            final Partner partner = Partner.createPartner("Esstartup", OmSdk.partnerVersion());

            // Owners/creative types.
            final Owner mediaOwner = isVideo ? Owner.NATIVE : Owner.NONE;
            // Display ads have no media-event owner, which is why mediaEvents stays null for them
            // and every media call is skipped.
            final CreativeType creativeType = isVideo ? CreativeType.VIDEO : CreativeType.NATIVE_DISPLAY;

            final AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
                    creativeType,
                    resolvedImpressionType,
                    Owner.NATIVE,
                    mediaOwner,
                    false
            );

            // Verification scripts (0..N).
            final List<OmVerificationResource> resources = verification != null ? verification : Collections.emptyList();
            // An empty list is valid; the session still starts with zero verification scripts.
            final List<VerificationScriptResource> scripts = toVerificationScripts(resources);

            // Session context.
            final AdSessionContext sessionContext =
                    AdSessionContext.createNativeAdSessionContext(partner, omSdkScript, scripts, null, null);

            // A display session never sends VAST properties, so the autoPlay and skip values
            // stored here only matter for video.
            final OmAdSession session = new OmAdSession();
            session.video = isVideo;
            session.autoPlay = autoPlayVideo;
            session.skippable = skippable;
            session.skipOffsetSeconds = Math.max(skipOffsetSec, 0f);
            session.registeredAdView = new WeakReference<>(adView);
            session.adSession = AdSession.createAdSession(configuration, sessionContext);
            session.adEvents = AdEvents.createAdEvents(session.adSession);
            // Created only for video; a null mediaEvents is what marks a session as display-only.
            if (isVideo) session.mediaEvents = MediaEvents.createMediaEvents(session.adSession);

            session.adSession.registerAdView(adView);
            OmDebug.logView("registerAdView", adView);
            // The view is registered before start() so the session measures it from the first
            // moment.
            session.adSession.start();
            OmDebug.log("Session started"
                    + " creativeType=" + creativeType
                    + " impressionType=" + resolvedImpressionType
                    + " verificationScripts=" + scripts.size());

            // Sent right after start(). If it fails, loadedSignaled stays false and
            // signalImpressionInternal() tries it again.
            session.signalLoaded();

            return session;
        } catch (Throwable t) {
            // On failure the half-built session is dropped and the caller gets null.
            OmDebug.logError("Session create failed video=" + isVideo, t);
            // Non-Exception throwables are wrapped, so the reporter always receives an Exception.
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
            return null;
        }
    }

    /**
     * Creates a session for a display (banner/native) ad.
     *
     * @param context        App context.
     * @param adView         The ad {@link View} to register with OMSDK.
     * @param verification   Optional verification resources (0..N).
     * @param impressionType One of the {@link ImpressionType} constants; pass {@code null} for default.
     * @return A ready-to-use {@link OmAdSession}, or {@code null} if creation failed.
     */
    public static OmAdSession createDisplay(
            final Context context,
            final View adView,
            final List<OmVerificationResource> verification,
            final ImpressionType impressionType) {
        // KISS: delegate to the core builder with display-specific flags.
        return create(context, adView, verification, false, true, impressionType, false, 0f);
    }

    /**
     * Creates a session for a video ad.
     *
     * @param context        App context.
     * @param adView         The ad {@link View} to register with OMSDK.
     * @param verification   Optional verification resources (0..N).
     * @param autoPlay       {@code true} if the player auto-starts; {@code false} for click-to-play.
     * @param impressionType One of the {@link ImpressionType} constants; pass {@code null} for default.
     * @param skippable      {@code true} if the creative can be skipped.
     * @param skipOffsetSec  For skippable ads, the skip offset in seconds.
     * @return A ready-to-use {@link OmAdSession}, or {@code null} if creation failed.
     */
    public static OmAdSession createVideo(
            final Context context,
            final View adView,
            final List<OmVerificationResource> verification,
            final boolean autoPlay,
            final ImpressionType impressionType,
            final boolean skippable,
            final float skipOffsetSec) {
        // KISS: delegate to the core builder with video-specific flags.
        return create(context, adView, verification, true, autoPlay, impressionType, skippable, skipOffsetSec);
    }


    /**
     * Bridges internal resources into OMSDK verification scripts.
     */
    private static List<VerificationScriptResource> toVerificationScripts(List<OmVerificationResource> resources) {

        // Never returns null; when nothing usable is found the list is simply empty.
        final List<VerificationScriptResource> out = new ArrayList<>();
        if (resources == null) return out;

        for (final OmVerificationResource verificationResource : resources) {
            // Null and invalid entries are dropped one at a time, so one bad entry does not
            // discard the rest.
            if (verificationResource == null) {
                OmDebug.log("Verification resource skipped: null entry");
                continue;
            }

            if (!verificationResource.isValid()) {
                OmDebug.log("Verification resource skipped: invalid vendorKey="
                        + verificationResource.getVendorKey() + " url=" + verificationResource.getUrl());
                continue;
            }

            try {
                // A malformed URL throws here and only this entry is skipped, through the catch
                // below.
                final URL omResourceUrl = new URL(verificationResource.getUrl());

                // An empty or null vendor key selects the variant without parameters, even if
                // parameters are present.
                if (!TextUtils.isEmpty(verificationResource.getVendorKey())) {
                    // Null parameters are sent as an empty string.
                    final String verificationParams = (verificationResource.getVerificationParameters() != null) ? verificationResource.getVerificationParameters() : "";
                    out.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(
                            verificationResource.getVendorKey(),
                            omResourceUrl,
                            verificationParams
                    ));
                    OmDebug.log("Verification resource added vendorKey=" + verificationResource.getVendorKey()
                            + " url=" + omResourceUrl + " params=" + verificationParams);
                } else {
                    out.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(omResourceUrl));
                    OmDebug.log("Verification resource added without params url=" + omResourceUrl);
                }
            } catch (Throwable t) {
                OmDebug.logError("Verification resource skipped: unusable url=" + verificationResource.getUrl(), t);
            }
        }
        return out;
    }

    private String mediaState() {
        return "hasMediaEvents=" + (mediaEvents != null)
                + " started=" + mediaStarted
                + " ended=" + mediaEnded;
    }

    /**
     * Registers an interactive element (e.g. close button, mute toggle) as a friendly obstruction.
     */
    public void addFriendlyObstruction(final View friendlyObstructionView,
                                       final FriendlyObstructionPurpose purpose,
                                       final String reason) {
        // A missing view or a finished session makes this a logged no-op.
        if (adSession == null || friendlyObstructionView == null) {
            OmDebug.log("Friendly obstruction skipped: hasSession=" + (adSession != null)
                    + " hasView=" + (friendlyObstructionView != null) + " reason=" + reason);
            return;
        }
        try {
            adSession.addFriendlyObstruction(friendlyObstructionView, purpose, reason);
            OmDebug.logView("friendlyObstruction purpose=" + purpose + " reason=" + reason, friendlyObstructionView);
        } catch (Throwable t) {
            OmDebug.logError("Friendly obstruction failed reason=" + reason, t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * Ends the measured session and discards all further events.
     */
    public void finish() {
        // Calling finish() twice does nothing the second time.
        if (adSession == null) return;
        try {
            adSession.finish();
            OmDebug.log("Session finished video=" + video + " impressionSignaled=" + impressionSignaled
                    + " mediaStarted=" + mediaStarted + " lastQuartile=" + lastQuartile);
        } catch (Throwable t) {
            OmDebug.logError("Session finish failed", t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        } finally {
            // References are cleared even when finish() throws, so all later calls hit their null
            // guards. The flags are not reset.
            adSession = null;
            adEvents = null;
            mediaEvents = null;
            registeredAdView = null;
        }
    }

    /**
     * Signals a user interaction with the creative (e.g. CTA clicked).
     */
    public void mediaClick() {
        // Unlike the other media calls, a click is reported before start and after end too. Only
        // video sessions have media events.
        if (mediaEvents == null) {
            OmDebug.log("Media click skipped: " + mediaState());
            return;
        }
        try {
            mediaEvents.adUserInteraction(InteractionType.CLICK);
            OmDebug.log("Media click interaction ended=" + mediaEnded);
        } catch (Throwable t) {
            OmDebug.logError("Media click failed", t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * The user watched the video from start to finish.
     */
    public void mediaComplete() {
        // Guard rails mirror mediaStart(): only complete what started.
        if (mediaEvents == null || !mediaStarted || mediaEnded) {
            OmDebug.log("Media complete skipped: " + mediaState());
            return;
        }
        try {
            // Backfill any missing quartile milestones.
            if (lastQuartile < 3) mediaProgress(3, 4);

            // By now all three quartiles have been sent. The backfill ratio 3/4 is exactly 0.75,
            // so mediaProgress() fires each missing quartile in order.
            mediaEvents.complete();
            lastQuartile = 4;
            // Set only after complete() succeeds. If it throws, a later complete call may be tried
            // again.
            mediaEnded = true;
            OmDebug.log("Media complete");
        } catch (Throwable t) {
            OmDebug.logError("Media complete failed", t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * The user paused the video (for reasons other than to buffer).
     */
    public void mediaPause() {
        // Pausing is only reported between start and end.
        if (mediaEvents == null || !mediaStarted || mediaEnded) {
            OmDebug.log("Media pause skipped: " + mediaState());
            return;
        }
        try {
            mediaEvents.pause();
            OmDebug.log("Media pause");
        } catch (Throwable t) {
            OmDebug.logError("Media pause failed", t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * Emits quartile events based on the current playback position.
     *
     * @param positionMs Playback position.
     * @param durationMs Total video duration, in the same unit as the position.
     */
    public void mediaProgress(final int positionMs, final int durationMs) {
        // Emit the next quartile based on current progress (0..1).
        if (mediaEvents == null || !mediaStarted || mediaEnded || durationMs <= 0) return;
        // The guard above returns silently with no log. A duration of zero or less is rejected
        // there, so this never divides by zero.
        final float progress = positionMs / (float) durationMs;
        try {
            // The checks are separate ifs, not else-ifs, so a jump from 0.1 to 0.8 sends first
            // quartile, midpoint and third quartile in that order in one call.
            if (progress >= 0.25f && lastQuartile < 1) {
                mediaEvents.firstQuartile();
                lastQuartile = 1;
                OmDebug.log("Media firstQuartile progress=" + progress);
            }
            if (progress >= 0.50f && lastQuartile < 2) {
                mediaEvents.midpoint();
                lastQuartile = 2;
                OmDebug.log("Media midpoint progress=" + progress);
            }
            if (progress >= 0.75f && lastQuartile < 3) {
                mediaEvents.thirdQuartile();
                lastQuartile = 3;
                OmDebug.log("Media thirdQuartile progress=" + progress);
            }
        } catch (Throwable t) {
            OmDebug.logError("Media progress failed progress=" + progress, t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * The user resumed playback after a pause.
     */
    public void mediaResume() {
        // Resuming is only valid while playback is active and not ended.
        if (mediaEvents == null || !mediaStarted || mediaEnded) {
            OmDebug.log("Media resume skipped: " + mediaState());
            return;
        }
        try {
            mediaEvents.resume();
            OmDebug.log("Media resume");
        } catch (Throwable t) {
            OmDebug.logError("Media resume failed", t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * The user clicked the "Skip" button to skip the ad.
     * Call this on the skip action; the session won’t reset automatically.
     */
    public void mediaSkipped() {
        // Skipping terminates the media session lifespan (ends playback).
        if (mediaEvents == null || !mediaStarted || mediaEnded) {
            OmDebug.log("Media skip skipped: " + mediaState());
            return;
        }
        try {
            mediaEvents.skipped();
            // Ends playback for every later media call except click. The flag stays false if
            // skipped() throws.
            mediaEnded = true;
            OmDebug.log("Media skipped");
        } catch (Throwable t) {
            OmDebug.logError("Media skipped failed", t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * Call at the start of playback to report video duration and initial volume.
     *
     * @param durationSec Video duration in seconds.
     * @param volume      Current playback volume in [0.0, 1.0].
     */
    public void mediaStart(final float durationSec, final float volume) {
        // One-shot per ad session.
        if (mediaEvents == null || mediaStarted) {
            OmDebug.log("Media start skipped: " + mediaState());
            return;
        }
        try {
            final float vol = clampVolume(volume);
            // A negative duration is sent as 0.
            mediaEvents.start(Math.max(durationSec, 0f), vol);
            // Set only after start() succeeds, so a failed start can be retried. It is never
            // cleared, so media cannot restart in the same session.
            mediaStarted = true;
            lastQuartile = 0;
            lastReportedVolume = vol;
            OmDebug.log("Media start duration=" + durationSec + " volume=" + vol);
        } catch (Throwable t) {
            OmDebug.logError("Media start failed duration=" + durationSec, t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * Call whenever the user changes the playback volume.
     */
    public void mediaVolumeChange(final float volume) {
        // Only report when start() has been called and the ad hasn't ended.
        if (mediaEvents == null || !mediaStarted || mediaEnded) {
            OmDebug.log("Media volume change skipped: " + mediaState());
            return;
        }
        // Changes smaller than 0.001 after clamping are dropped, so 0.5 followed by 0.5004 sends
        // nothing. Values beyond the range, such as 1.2 and then 1.5, both clamp to 1 and are
        // dropped too.
        final float vol = clampVolume(volume);
        // Guard for unchanged volume to avoid redundant events.
        if (Math.abs(vol - lastReportedVolume) < 0.001f) {
            OmDebug.log("Media volume change skipped: unchanged volume=" + vol);
            return;
        }
        try {
            mediaEvents.volumeChange(vol);
            lastReportedVolume = vol;
            OmDebug.log("Media volume change volume=" + vol);
        } catch (Throwable t) {
            OmDebug.logError("Media volume change failed volume=" + volume, t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * Signals an error to the current session.
     */
    public void signalError(final ErrorType errorType, final String message) {
        // Report a session-level error without tearing down the session.
        if (adSession == null) {
            OmDebug.log("Session error skipped: no session message=" + message);
            return;
        }
        try {
            // A null type is sent as GENERIC and a null message as "error". The session stays
            // open.
            adSession.error(
                    errorType != null ? errorType : ErrorType.GENERIC,
                    message != null ? message : "error"
            );
            OmDebug.log("Session error type=" + (errorType != null ? errorType : ErrorType.GENERIC)
                    + " message=" + message);
        } catch (Throwable t) {
            OmDebug.logError("Session error report failed message=" + message, t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * Signals the impression once per session.
     */
    public void signalImpression() {
        // Same checks as signalImpressionInternal(), repeated here only to log why the call was
        // skipped.
        final boolean canSignal = adEvents != null && !impressionSignaled;
        if (!canSignal) {
            OmDebug.log(adEvents == null
                    ? "Impression skipped: no ad events"
                    : "Impression skipped: already signaled");
            return;
        }
        signalImpressionInternal();
    }

    /**
     * Internal: fires the impression, signaling loaded first if needed.
     */
    private void signalImpressionInternal() {
        // Idempotent by flag; will also ensure loadedSignaled is true.
        if (adEvents == null || impressionSignaled) return;
        try {
            // signalLoaded() catches its own failures, so the impression is still sent even if
            // loaded fails again here.
            if (!loadedSignaled) signalLoaded();
            adEvents.impressionOccurred();
            // The flag is set only after a successful call, so a failed impression can be retried.
            impressionSignaled = true;
            OmDebug.log("Impression signaled");
            OmDebug.logView("adViewAtImpression", registeredAdView != null ? registeredAdView.get() : null);
        } catch (Throwable t) {
            OmDebug.logError("Impression signal failed", t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }

    /**
     * Internal: fires loaded() with VAST properties for video or simple loaded() for native.
     */
    private void signalLoaded() {

        // Sends loaded at most once per session.
        if (adEvents == null || loadedSignaled) return;

        try {
            if (video) {
                // The skip offset is included only for skippable media. Position is always
                // STANDALONE.
                final VastProperties vastProperties =
                        skippable
                                ? VastProperties.createVastPropertiesForSkippableMedia(skipOffsetSeconds, autoPlay, Position.STANDALONE)
                                : VastProperties.createVastPropertiesForNonSkippableMedia(autoPlay, Position.STANDALONE);
                adEvents.loaded(vastProperties);
            } else {
                adEvents.loaded();
            }

            OmDebug.log("Ad loaded video=" + video + " autoPlay=" + autoPlay
                    + " skippable=" + skippable + " skipOffset=" + skipOffsetSeconds);
            // Set last, so a throw from loaded() leaves the flag false for a retry.
            loadedSignaled = true;
        } catch (Throwable t) {
            OmDebug.logError("Ad loaded signal failed video=" + video, t);
            AdErrorReporter.report(t instanceof Exception ? (Exception) t : new Exception(t), true);
        }
    }
}
