/*
 * Smoke test that Robolectric can set up FullScreenAdActivity without it finishing itself.
 */
package com.evlazo.ads.fullscreenads.view;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdActivityTest {

    @Test
    public void opens() {
        assertFalse(Robolectric.setupActivity(FullScreenAdActivity.class).isFinishing());
    }
}
