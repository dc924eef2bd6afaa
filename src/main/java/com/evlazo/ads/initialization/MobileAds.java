package com.evlazo.ads.initialization;

import android.content.Context;

/**
 * This class is an entry point for the SDK initialization process.
 */
public class MobileAds {
    /**
     * Initializes the SDK with provided {@link MobileAdsConfig}.
     *
     * @param config Supplier config
     */
    public static void initialize(Context context, MobileAdsConfig config) {
        // Same as the three-argument form with a null completion listener.
        MobileAdsInitializer.initialize(context, config, null);
    }

    /**
     * Initializes the SDK with provided {@link MobileAdsConfig}.
     *
     * @param config Supplier config
     * @param initializationCompleteCallback Initialization complete listener
     */
    public static void initialize(Context context, MobileAdsConfig config,
                                  OnInitializationCompleteListener initializationCompleteCallback) {
        MobileAdsInitializer.initialize(context, config, initializationCompleteCallback);
    }

    /**
     * SDK initialization status.
     *
     * @return true if SDK has been initialized, false otherwise
     */
    public static boolean isInitialized() {
        // Reads the initializer's flag directly, with no extra state here.
        return MobileAdsInitializer.initialized;
    }

    /**
     * Destroy a SDK instance to release used resources.
     */
    public static void destroy() {
        // Delegates to MobileAdsInitializer.shutdown.
        MobileAdsInitializer.shutdown();
    }
}
