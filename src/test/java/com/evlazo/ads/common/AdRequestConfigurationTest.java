/*
 * Checks that building an app open ad request configuration with a null ad unit id fails at once
 * with a NullPointerException carrying a fixed message.
 */
package com.evlazo.ads.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdRequestConfiguration;

import org.junit.Test;

public class AdRequestConfigurationTest {

    @Test
    public void builderRejectsNullAdUnitId() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new AppOpenAdRequestConfiguration.Builder(null));
        assertEquals("AdUnitId cannot be null.", e.getMessage());
    }
}
