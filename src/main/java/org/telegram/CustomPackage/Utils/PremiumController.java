package org.telegram.CustomPackage.Utils;

import com.telvetec.Models.SubscriptionPlan;
import com.telvetec.Models.UserSubscription;

import org.telegram.messenger.BillingController;
import org.telegram.messenger.UserConfig;

/**
 * Per-account view of the premium subscriptions held at the store.
 */
public class PremiumController {
    private static volatile PremiumController[] instances = new PremiumController[UserConfig.MAX_ACCOUNT_COUNT];
    private final int currentAccount;

    private PremiumController(int account) {
        currentAccount = account;
    }

    public static PremiumController getInstance(int account) {
        PremiumController local = instances[account];
        if (local == null) {
            synchronized (PremiumController.class) {
                local = instances[account];
                if (local == null) {
                    instances[account] = local = new PremiumController(account);
                }
            }
        }
        return local;
    }

    /**
     * The plan list warns that a new plan comes on top of a subscription the user still holds.
     */
    public boolean shouldShowKeepInMind() {
        return !BillingController.getInstance().getSubscriptions(currentAccount).isEmpty();
    }

    // Returns null when the store has no record of this subscription.
    public UserSubscription getSubscription(String subscriptionId) {
        for (UserSubscription subscription : BillingController.getInstance().getSubscriptions(currentAccount)) {
            if (subscription.getSubscriptionId().equals(subscriptionId)) return subscription;
        }
        return null;
    }

    public PremiumUtils.PlanType getPlanType(SubscriptionPlan plan) {
        return PremiumUtils.getPlanType(plan.getPlanId());
    }
}
