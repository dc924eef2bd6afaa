package org.telegram.CustomPackage.Utils;

import com.telvetec.Models.SubscriptionPlan;

import java.text.NumberFormat;
import java.util.Currency;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class PremiumUtils {
    private static final PriceFormatter priceFormatter = new PriceFormatter();

    // Stored by ordinal in SubscriptionInfo and UserSubscription.
    public enum SubscriptionSource {
        GOOGLE, DIRECT
    }

    // Stored by ordinal as the plan id.
    public enum PlanType {
        TELEVIP, TELEGRAM
    }

    public static PriceFormatter getPriceFormatter() {
        return priceFormatter;
    }

    // Returns null for an id that is no PlanType ordinal.
    public static PlanType getPlanType(int planId) {
        return planId >= 0 && planId < PlanType.values().length ? PlanType.values()[planId] : null;
    }

    public static String getPlanTitle(int planId) {
        PlanType planType = getPlanType(planId);
        if (planType == PlanType.TELEVIP)
            return LocaleController.getString("PlanTeleVIP", R.string.PlanTeleVIP);
        if (planType == PlanType.TELEGRAM)
            return LocaleController.getString("PlanTelegram", R.string.PlanTelegram);
        return "";
    }

    public static String formatDuration(int months) {
        return ApplicationLoader.applicationContext.getResources().getQuantityString(R.plurals.Months, months, months);
    }

    public static class PriceFormatter {

        // The price in the plan's currency, e.g. 4990000 micros of USD gives "$4.99".
        public String formatPrice(int account, SubscriptionPlan plan) {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(plan.getCurrency()));
            return format.format(plan.getPriceMicros() / 1000000.0);
        }
    }
}
