/* Stand-in for the app store's billing service: no store is reachable here, so it answers unpaid (no subscriptions). */
package org.telegram.messenger;

import com.telvetec.Models.UserSubscription;

import java.util.Collections;
import java.util.List;

public class BillingController {
    private static BillingController instance = new BillingController();

    public static BillingController getInstance() {
        return instance;
    }

    /** The account's subscriptions on record at the store. */
    public List<UserSubscription> getSubscriptions(int account) {
        return Collections.emptyList();
    }
}
