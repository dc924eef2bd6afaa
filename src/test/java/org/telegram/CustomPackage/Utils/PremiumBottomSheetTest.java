/*
 * Shows PremiumBottomSheet in a Robolectric activity with its two protected hooks overridden to
 * record into hooks, and finds views by exact text through a depth-first walk of the dialog's
 * decor view. In mode 1 the sheet lists plans: a tap on a plan relabels the subscribe button with
 * that plan's price and duration, and the button passes the plan on and dismisses the sheet. Mode
 * 2 shows the subscription only when BillingController reports it, so the controller's static
 * instance is swapped by reflection and put back afterwards.
 */
package org.telegram.CustomPackage.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvetec.Models.SubscriptionInfo;
import com.telvetec.Models.SubscriptionPlan;
import com.telvetec.Models.UserSubscription;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.BillingController;

@RunWith(RobolectricTestRunner.class)
public class PremiumBottomSheetTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * hooks[0] receives the chosen plan, and hooks[1] receives a marker when manage is called.
     */
    private final Object[] hooks = new Object[2];

    private PremiumBottomSheet show(int action, List<SubscriptionPlan> plans, SubscriptionInfo subscription) {
        PremiumBottomSheet sheet = new PremiumBottomSheet(0, activity, action, plans, subscription) {
            @Override
            protected void onPlanChosen(SubscriptionPlan plan) {
                hooks[0] = plan;
            }

            @Override
            protected void onManageSubscription() {
                hooks[1] = "manage";
            }
        };
        sheet.show();
        return sheet;
    }

    private static TextView find(View view, String text) {
        // Matches the whole text exactly, with case respected.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        // Walks the children depth-first, and the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private TextView find(PremiumBottomSheet sheet, String text) {
        return find(sheet.getWindow().getDecorView(), text);
    }

    @Test
    public void planTapRelabelsButtonAndButtonHandsOnThatPlan() {
        List<SubscriptionPlan> plans = Arrays.asList(new SubscriptionPlan(0, 1, 4990000, "USD"), new SubscriptionPlan(1, 12, 29990000, "EUR"));
        PremiumBottomSheet sheet = show(1, plans, null);
        // The expected label uses the sheet's own price formatter, so the assertion does not
        // depend on currency format or locale.
        String firstPrice = PremiumUtils.getPriceFormatter().formatPrice(0, plans.get(0));
        TextView label = find(sheet, "Subscribe for " + firstPrice);
        assertNotNull(label);
        // With no subscription passed, the warning about an existing subscription is absent.
        assertNull(find(sheet, "Keep in mind: you already hold a subscription, and a new plan comes on top of it."));

        // The title text sits inside its plan row, so the loop climbs parents to the first
        // clickable view.
        View secondPlan = find(sheet, "Messenger Premium");
        while (!secondPlan.isClickable()) secondPlan = (View) secondPlan.getParent();
        secondPlan.performClick();
        assertEquals("Subscribe for " + PremiumUtils.getPriceFormatter().formatPrice(0, plans.get(1)), label.getText().toString());
        assertNotNull(find(sheet, "Duration: 12 months"));

        ((ViewGroup) label.getParent()).getChildAt(0).performClick();
        assertSame(plans.get(1), hooks[0]);
        assertTrue(sheet.isDismissed());
    }

    @Test
    public void subscriptionModeShowsExpiryOfAPaidSubscription() throws Exception {
        // Milliseconds since the epoch, as Date(long) takes them.
        long expire = 1900000000000L;
        SubscriptionInfo subscription = new SubscriptionInfo("sub1", 0, expire, true, PremiumUtils.SubscriptionSource.GOOGLE.ordinal());
        // The store stand-in answers unpaid: the host then has no subscription to show.
        assertNull(find(show(2, null, null), "OK"));

        // BillingController keeps its singleton in a private static field named instance. The
        // current value is saved so that the finally block can restore it.
        Field instance = BillingController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object unpaid = instance.get(null);
        // This replacement reports sub1 with the same id and source as the SubscriptionInfo, plus
        // a true flag.
        instance.set(null, new BillingController() {
            @Override
            public List<UserSubscription> getSubscriptions(int account) {
                return Collections.singletonList(new UserSubscription("sub1", PremiumUtils.SubscriptionSource.GOOGLE.ordinal(), true));
            }
        });
        try {
            PremiumBottomSheet sheet = show(2, null, subscription);
            assertNotNull(find(sheet, "Plan: TeleVIP"));
            // The expected date is formatted as MM.dd.yyyy in the JVM's default time zone.
            assertNotNull(find(sheet, "Expires on " + new SimpleDateFormat("MM.dd.yyyy").format(new Date(expire))));
            assertNotNull(find(sheet, "Renewal: Active"));
            find(sheet, "Manage Subscription").performClick();
            assertEquals("manage", hooks[1]);
        } finally {
            // Restores the saved controller, so later tests see the unpaid answer again.
            instance.set(null, unpaid);
        }
    }
}
