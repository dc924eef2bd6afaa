package com.evlazo.ads.initialization;

/**
 * Configuration necessary in mobile SDK initialization.
 */
public class MobileAdsConfig {
    /**
     * Supplier app ID.
     */
    private String appId;
    /**
     * User consent state. The default value is {@code False}.
     */
    private boolean hasUserConsent;
    /**
     * Test advertisement mode. The default value is {@code False}.
     */
    private boolean testMode;

    public String getAppId() {
        return appId;
    }

    public boolean isHasUserConsent() {
        return hasUserConsent;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /**
     * Stores the value without validation, so appId stays null until set.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Consent and test mode both stay false unless set.
     */
    public void setHasUserConsent(boolean hasUserConsent) {
        this.hasUserConsent = hasUserConsent;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
