/*
 * Immutable record of one store subscription. PremiumController.getSubscription finds a record by
 * comparing subscriptionId with equals, so that id is the lookup key; source holds a
 * SubscriptionSource ordinal (GOOGLE 0, DIRECT 1).
 */
package com.telvetec.Models;

/**
 * The store's record of a purchased subscription: source is a PremiumUtils.SubscriptionSource
 * ordinal.
 */
public class UserSubscription {
    private final String subscriptionId;
    private final int source;
    private final boolean renewable;

    public UserSubscription(String subscriptionId, int source, boolean renewable) {
        this.subscriptionId = subscriptionId;
        this.source = source;
        this.renewable = renewable;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getSource() {
        return source;
    }

    public boolean isRenewable() {
        return renewable;
    }
}
