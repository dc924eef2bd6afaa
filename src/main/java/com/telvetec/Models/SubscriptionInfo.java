package com.telvetec.Models;

/**
 * A subscription the user holds: planId is a PremiumUtils.PlanType ordinal, expireTime is in
 * milliseconds and source is a PremiumUtils.SubscriptionSource ordinal.
 */
public class SubscriptionInfo {
    private final String subscriptionId;
    private final int planId;
    private final long expireTime;
    private final boolean active;
    private final int source;

    public SubscriptionInfo(String subscriptionId, int planId, long expireTime, boolean active, int source) {
        this.subscriptionId = subscriptionId;
        this.planId = planId;
        this.expireTime = expireTime;
        this.active = active;
        this.source = source;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getPlanId() {
        return planId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isActive() {
        return active;
    }

    public int getSource() {
        return source;
    }
}
