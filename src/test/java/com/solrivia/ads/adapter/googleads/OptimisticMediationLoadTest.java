/*
 * Exercises OptimisticMediationLoad's flag parsing and its two gated callbacks. isFlagEnabled
 * accepts " On " despite the spaces and mixed case, and turns "0" and null down.
 */
package com.solrivia.ads.adapter.googleads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptimisticMediationLoadTest {

    @Test
    public void flagsAndGatedLoads() {
        assertTrue(OptimisticMediationLoad.isFlagEnabled(" On "));
        assertFalse(OptimisticMediationLoad.isFlagEnabled("0"));
        assertFalse(OptimisticMediationLoad.isFlagEnabled(null));

        int[] runs = new int[1];
        OptimisticMediationLoad.onBidSuccess(false, () -> runs[0]++);
        OptimisticMediationLoad.onBidSuccess(true, () -> runs[0]++);
        OptimisticMediationLoad.onCreativeLoaded(true, () -> runs[0]++);
        // The three gated calls share one counter, so a count of 1 means exactly one of them ran
        // the action.
        assertEquals(1, runs[0]);
    }
}
