package com.solrivia.ads.adapter.googleads;

/**
 * Helpers for the optimistic mediation load path.
 */
final class OptimisticMediationLoad {

    private OptimisticMediationLoad() {}

    /**
     * Parse a server-side boolean-ish string (accepts {@code "1"}
     * / {@code "true"} / {@code "yes"} / {@code "on"}).
     */
    static boolean isFlagEnabled(String value) {
        if (value == null) return false;
        // Input is trimmed and lowercased. For example, " On " is enabled, while "0", "no" and
        // blank input are not.
        String normalized = value.trim().toLowerCase();
        return normalized.equals("1") || normalized.equals("true") || normalized.equals("yes") || normalized.equals("on");
    }

    /**
     * Runs {@code runMediationLoad} only when the flag is set.
     */
    public static void onBidSuccess(boolean isLowerEcpmToNetworkNominalPrice, Runnable runMediationLoad) {
        // The load runs synchronously on the caller's thread. When the flag is false, nothing runs
        // and nothing is reported.
        if (isLowerEcpmToNetworkNominalPrice) {
            runMediationLoad.run();
        }
    }

    /**
     * Runs {@code runMediationLoaded} only when the creative is not native.
     */
    public static void onCreativeLoaded(boolean isNativeCreative, Runnable runMediationLoaded) {
        if (!isNativeCreative) {
            runMediationLoaded.run();
        }
    }
}
