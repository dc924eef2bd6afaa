/*
 * Callback run after a shown interstitial ad is dismissed.
 */
package app.ads.interstitial;

public interface AdCloseListener {
    void onAdClosed();
}
