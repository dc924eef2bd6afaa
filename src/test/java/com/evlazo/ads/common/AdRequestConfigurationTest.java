package com.evlazo.ads.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdRequestConfiguration;
import com.evlazo.ads.nativeads.AdOptionsPlacement;
import com.evlazo.ads.nativeads.nativead.NativeAdRequestConfiguration;

import org.junit.Test;

public class AdRequestConfigurationTest {

    @Test
    public void builderRejectsNullAdUnitId() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new AppOpenAdRequestConfiguration.Builder(null));
        assertEquals("AdUnitId cannot be null.", e.getMessage());
    }

    @Test
    public void appOpenConfigurationKeepsValuesOfBuildTime() {
        AppOpenAdRequestConfiguration.Builder builder =
                new AppOpenAdRequestConfiguration.Builder("unit").setAppName("App").setAppLogoResId(7);
        AppOpenAdRequestConfiguration config = builder.build();
        builder.setAppName("Other");

        assertEquals("unit", config.getAdUnitId());
        assertEquals("App", config.getAppName());
        assertEquals(7, config.getAppLogoResId());
    }

    @Test
    public void nativeConfigurationDefaultsToMutedTopRight() {
        NativeAdRequestConfiguration config = new NativeAdRequestConfiguration.Builder("unit").build();

        assertTrue(config.isVideoStartMuted());
        assertEquals(AdOptionsPlacement.TOP_RIGHT, config.getAdOptionsPlacement());
    }
}
