package com.telvetec.Models;

/**
 * A plan offered for sale: planId is a PremiumUtils.PlanType ordinal, duration is in months and
 * the price is in micros of the ISO 4217 currency.
 */
public class SubscriptionPlan {
    private final int planId;
    private final int duration;
    private final long priceMicros;
    private final String currency;

    public SubscriptionPlan(int planId, int duration, long priceMicros, String currency) {
        this.planId = planId;
        this.duration = duration;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public int getPlanId() {
        return planId;
    }

    public int getDuration() {
        return duration;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrency() {
        return currency;
    }
}
