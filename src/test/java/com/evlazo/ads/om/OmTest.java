/*
 * Covers the Om helpers: OmDebug logging gated by a switch, loading the SDK script, the validity
 * rule of a verification resource, and the viewable gate. The gate decides whether a view has been
 * shown long enough.
 */
package com.evlazo.ads.om;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OmTest {

    @Test
    public void debugLogsOnlyWhenEnabled() {
        // Logged while disabled, so it must not appear. The finally block restores the off state.
        OmDebug.log("off");
        OmDebug.setEnabled(true);
        try {
            OmDebug.logView("ad", null);
        } finally {
            OmDebug.setEnabled(false);
        }
        assertEquals(1, ShadowLog.getLogsForTag("EvlazoOM").size());
        // logView writes the name, then the view, here null.
        assertEquals("ad: view=null", ShadowLog.getLogsForTag("EvlazoOM").get(0).msg);
    }

    @Test
    public void missingScriptGivesNull() {
        assertNull(OmJsLibrary.getOmSdkScript(null));
        // A null context gives null, and so does the test application's context here.
        assertNull(OmJsLibrary.getOmSdkScript(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void verificationResourceNeedsOnlyUrl() {
        // Only the URL decides: null values in the other two arguments still pass, while an empty
        // URL fails even with both set.
        assertTrue(new OmVerificationResource(null, "https://x/v.js", null).isValid());
        assertFalse(new OmVerificationResource("v", "", "p").isValid());
    }

    @Test
    public void displayNeedsOneSecondOfHalfVisibleView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(100, 100));
        // Laid out at full size so the whole view is on screen.
        view.layout(0, 0, 100, 100);
        OmViewableGate gate = new OmViewableGate();

        // The first call starts timing the visible period and fails. After the clock moves 1000
        // ms, the same view passes.
        assertFalse(gate.hasMetDisplayCriteria(view));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(gate.hasMetDisplayCriteria(view));

        view.setAlpha(0.5f);
        // At half alpha the view no longer qualifies. Restoring alpha does not pass at once
        // because the visible period starts again.
        assertFalse(gate.hasMetDisplayCriteria(view));
        view.setAlpha(1f);
        assertFalse(gate.hasMetDisplayCriteria(view));
    }
}
