/*
 * Builds a bottom sheet that, depending on an integer mode, advertises premium features, lets the
 * user pick one of several subscription plans, or reports the current subscription. The
 * constructor assembles every view into one vertical container inside a scroll view. That
 * container holds a shared header (image, title, description), a mode-specific body, a
 * fixed-height action button and, in the subscription modes, a manage or extend link. Plan rows
 * and the action button share the selectedIndex field: tapping a row updates it, rechecks the rows
 * and reprices the button, and the button reads it when it reports the chosen plan. User decisions
 * leave the sheet through three empty protected hooks that a subclass overrides, and each hook
 * call is followed by dismissal.
 */
package org.telegram.CustomPackage.Utils;

import links.LinkOpener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvetec.Models.SubscriptionInfo;
import com.telvetec.Models.SubscriptionPlan;
import com.telvetec.Models.UserSubscription;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.CheckBox2;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Declared abstract, so it is only instantiated through a subclass, and the empty hooks below do
 * nothing unless that subclass overrides them.
 */
public abstract class PremiumBottomSheet extends BottomSheet {

    /**
     * Assigned after the plan rows and their click listeners are created, but the listeners read
     * it. This works because a click can only arrive once the constructor has finished.
     */
    private SubscribeButton subscribeButton;
    /**
     * Receives every view the sheet shows. The plan click listener scans its children and filters
     * by type, so the text views, feature rows and button in it are skipped.
     */
    private LinearLayout planContainer;
    /**
     * Index into the plans list and only meaningful in mode 1. It starts at 0, so the first plan
     * is preselected and the initial button price also comes from plans.get(0).
     */
    private int selectedIndex;

    // action: 0 = premium features, 1 = plan selection, 2 = current subscription, 3 = subscription after purchase
    public PremiumBottomSheet(int currentAccount,
                              Context context,
                              int action,
                              List<SubscriptionPlan> plans,
                              SubscriptionInfo subscription) {
        super(context, true);
        setApplyBottomPadding(false);
        setApplyTopPadding(false);
        // Stored in the inherited field before the guard below, so it is set even when no content
        // gets built.
        this.currentAccount = currentAccount;

        // Mode 1 with a null or empty list, or mode 2 or 3 without a subscription, returns before
        // setCustomView, leaving the sheet with no content. Any other action value passes this
        // guard and gets the shared title, description and button with no mode-specific text.
        if (action == 1 && (plans == null || plans.size() == 0) ||
                (action == 2 || action == 3) && subscription == null)
            return;

        ScrollView scrollView = new ScrollView(context);
        // Lets the container stretch to the scroll view's height when the content is shorter than
        // the sheet.
        scrollView.setFillViewport(true);
        setCustomView(scrollView);

        planContainer = new LinearLayout(context);
        planContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(planContainer, LayoutHelper.createScroll(-1, -2, Gravity.TOP | Gravity.LEFT,
                0, 16, 0, 8));

        //region Header
        if (action == 0 || action == 2 || action == 3) {
            // The header image appears only in modes 0, 2 and 3, so the plan selection screen
            // starts directly with the title.
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_tele_premium);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            planContainer.addView(imageView, LayoutHelper.createLinear(120, 120, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 8, 16, 0));
        }

        TextView titleTextView = new TextView(context);
        titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        titleTextView.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteBlackText));
        planContainer.addView(titleTextView, LayoutHelper.createLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 14, 16, 0));

        TextView descriptionTextView = new TextView(context);
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        descriptionTextView.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteBlackText));
        descriptionTextView.setTypeface(AndroidUtilities.getTypeface());
        descriptionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        planContainer.addView(descriptionTextView, LayoutHelper.createLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 30, 14, 30, 12));
        //endregion

        if (action == 0) {

            // Mode 0 shows four fixed feature rows. The first has a top margin of 12 and the rest
            // 4, which separates the list from the description.
            titleTextView.setText(LocaleController.getString("TelePremiumTitle", R.string.TelePremiumTitle));
            descriptionTextView.setText(LocaleController.getString("PremiumDescription", R.string.PremiumDescription));

            PlanFeatureRow noAds = new PlanFeatureRow(context);
            noAds.setContent(LocaleController.getString("NoAds", R.string.NoAds),
                    LocaleController.getString("NoAdsDesc", R.string.NoAdsDesc), R.drawable.msg_no_ads);
            planContainer.addView(noAds, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP, 17, 12, 17, 4));

            PlanFeatureRow moreAccounts = new PlanFeatureRow(context);
            moreAccounts.setContent(LocaleController.getString("MoreAccount", R.string.MoreAccount),
                    LocaleController.getString("MoreAccountDesc", R.string.MoreAccountDesc), R.drawable.msg_more_accounts);
            planContainer.addView(moreAccounts, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP, 17, 4, 17, 4));

            PlanFeatureRow speechToText = new PlanFeatureRow(context);
            speechToText.setContent(LocaleController.getString("SpeechToText", R.string.SpeechToText),
                    LocaleController.getString("SpeechToTextDesc", R.string.SpeechToTextDesc), R.drawable.msg_speech_to_text);
            planContainer.addView(speechToText, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP, 17, 4, 17, 4));

            PlanFeatureRow specialContacts = new PlanFeatureRow(context);
            specialContacts.setContent(LocaleController.getString("SpecialContacts", R.string.SpecialContacts),
                    LocaleController.getString("SpecialContactsDesc", R.string.SpecialContactsDesc), R.drawable.msg_special_contacts);
            planContainer.addView(specialContacts, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP, 17, 4, 17, 4));

        } else if (action == 1) {

            titleTextView.setText(LocaleController.getString("SubscriptionPlansTitle", R.string.SubscriptionPlansTitle));
            descriptionTextView.setText(LocaleController.getString("SubscriptionPlansDescription", R.string.SubscriptionPlansDescription));
            // The controller decides whether the extra note sits between the description and the
            // plan rows.
            if (PremiumController.getInstance(currentAccount).shouldShowKeepInMind()) {
                TextView keepInMindTextView = new TextView(context);
                keepInMindTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                keepInMindTextView.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteBlackText));
                keepInMindTextView.setText(LocaleController.getString("SubscriptionPlansKeepInMind", R.string.SubscriptionPlansKeepInMind));
                keepInMindTextView.setTypeface(AndroidUtilities.getTypeface());
                keepInMindTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                planContainer.addView(keepInMindTextView, LayoutHelper.createLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 30, 0, 30, 16));
            }

            for (int i = 0; i < plans.size(); i++) {
                // One row per plan, tagged with its list index so a tap maps straight back to
                // plans without a search. The cast in the listener unboxes the Integer tag.
                PlanItemView planItemView = new PlanItemView(context);
                planItemView.bindPlan(plans.get(i));
                planItemView.setTag(i);
                // The initial check is drawn without animation, because the row is not yet on
                // screen.
                if (i == selectedIndex)
                    planItemView.setSelectedState(true, false);
                planContainer.addView(planItemView, LayoutHelper.createLinear(-1, -2, 16f, 4f, 16f, 4f));
                // A tap makes this row the only checked one and reprices the button for its plan.
                // The sheet does not dismiss here; that happens only through the button.
                planItemView.setOnClickListener(v -> {
                    selectedIndex = (int) v.getTag();
                    // Walks all container children and checks each PlanItemView against the tapped
                    // view, so exactly one row ends up checked, with animation.
                    for (int a = 0, N = planContainer.getChildCount(); a < N; a++) {
                        final View child = planContainer.getChildAt(a);
                        if (child instanceof PlanItemView) {
                            ((PlanItemView) child).setSelectedState(child == v, true);
                            if (child == v)
                                subscribeButton.setText(LocaleController.formatString("Subscribe", R.string.Subscribe, PremiumUtils.getPriceFormatter().formatPrice(currentAccount, plans.get(selectedIndex))));
                        }
                    }
                });
            }

            // Fills the two placeholders of the terms sentence with the link texts, then finds
            // each one again to attach a clickable span. For example, in "By subscribing you
            // accept Terms and Privacy" the text "Terms" starts at 26, giving the span 26 to 31.
            String termOfUseText = LocaleController.getString("TeleTermOfUseText", R.string.TeleTermOfUseText);
            String privacyText = LocaleController.getString("TelePrivacyText", R.string.TelePrivacyText);
            String termText = LocaleController.formatString("SubscriptionPlansTerm", R.string.SubscriptionPlansTerm, termOfUseText, privacyText);
            // Both link texts must occur in the formatted sentence, because setSpan rejects a
            // negative start. The privacy text is looked up from the end, so if it appears twice
            // the later occurrence is linked.
            int termOfUseIndex = termText.indexOf(termOfUseText);
            String termOfUseUrl = LocaleController.getString("TeleTermOfUseUrl", R.string.TeleTermOfUseUrl);
            int privacyIndex = termText.lastIndexOf(privacyText);
            String privacyUrl = LocaleController.getString("TelePrivacyUrl", R.string.TelePrivacyUrl);
            SpannableStringBuilder termSpannable = new SpannableStringBuilder(termText);
            // Overriding onClick sends the tap through LinkOpener instead of the default URLSpan
            // behaviour of firing a view intent.
            termSpannable.setSpan(new URLSpan(termOfUseUrl) {
                @Override
                public void onClick(View widget) {
                    LinkOpener.openUrl(context, termOfUseUrl);
                }
            }, termOfUseIndex, termOfUseIndex + termOfUseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            termSpannable.setSpan(new URLSpan(privacyUrl) {
                @Override
                public void onClick(View widget) {
                    LinkOpener.openUrl(context, privacyUrl);
                }
            }, privacyIndex, privacyIndex + privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView termTextView = new TextView(context);
            termTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            termTextView.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteGrayText2));
            termTextView.setLinkTextColor(0xFF2678b6);
            // Without this movement method, taps on the spans would not reach their onClick.
            termTextView.setMovementMethod(LinkMovementMethod.getInstance());
            termTextView.setText(termSpannable);
            termTextView.setTypeface(AndroidUtilities.getTypeface());
            termTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            planContainer.addView(termTextView, LayoutHelper.createLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 30, 12, 30, 4));

        } else if (action == 2 || action == 3) {

            // Modes 2 and 3 differ only in the description string. Both list the plan, the expiry
            // date and, when it applies, a renewal row.
            titleTextView.setText(LocaleController.getString("TelePremiumTitle", R.string.TelePremiumTitle));
            if (action == 2)
                descriptionTextView.setText(LocaleController.getString("SubscribedDescription", R.string.SubscribedDescription));
            else
                descriptionTextView.setText(LocaleController.getString("SubscribedPurchaseDescription", R.string.SubscribedPurchaseDescription));

            PlanFeatureRow currentPlan = new PlanFeatureRow(context);
            // Title-only rows hide the icon and description, so these lines show as plain text.
            currentPlan.setTitleOnly(LocaleController.formatString("SubscribedPlan", R.string.SubscribedPlan, PremiumUtils.getPlanTitle(subscription.getPlanId())));
            planContainer.addView(currentPlan, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP, 17, 12, 17, 4));

            // The expiry value is taken as milliseconds since the epoch and printed month first,
            // as two-digit month, two-digit day and four-digit year, in the default locale.
            String date = new SimpleDateFormat("MM.dd.yyyy").format(new Date(subscription.getExpireTime()));
            PlanFeatureRow expireDate = new PlanFeatureRow(context);
            expireDate.setTitleOnly(LocaleController.formatString("SubscribedExpireDate", R.string.SubscribedExpireDate, date));
            planContainer.addView(expireDate, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP, 17, 4, 17, 4));

            // The controller's own record for this subscription id decides whether a renewal row
            // appears: it must exist and be either from the GOOGLE source or renewable. The Active
            // or Inactive label, however, comes from the passed subscription's isActive.
            UserSubscription userSubscription = PremiumController.getInstance(currentAccount).getSubscription(subscription.getSubscriptionId());
            if (userSubscription != null && (userSubscription.getSource() == PremiumUtils.SubscriptionSource.GOOGLE.ordinal() || userSubscription.isRenewable())) {
                PlanFeatureRow renewal = new PlanFeatureRow(context);
                renewal.setTitleOnly(LocaleController.formatString("MembershipRenewal", R.string.MembershipRenewal, subscription.isActive() ? LocaleController.getString("Active", R.string.Active) : LocaleController.getString("Inactive", R.string.Inactive)));
                planContainer.addView(renewal, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP, 17, 4, 17, 4));
            }
        }

        //region Button
        subscribeButton = new SubscribeButton(context);
        subscribeButton.setBackground(null);
        // Mode 1 starts with the price of plan 0, which matches the row preselected by
        // selectedIndex.
        if (action == 0)
            subscribeButton.setText(LocaleController.getString("Continue", R.string.Continue));
        else if (action == 1)
            subscribeButton.setText(LocaleController.formatString("Subscribe", R.string.Subscribe, PremiumUtils.getPriceFormatter().formatPrice(currentAccount, plans.get(0))));
        else if (action == 2 || action == 3) {
            subscribeButton.setText(LocaleController.getString("OK", R.string.OK));
        }
        // The listener sits on the inner background view, not on the whole button. Taps in the
        // 16dp side and 8dp vertical insets therefore do nothing. Mode 1 reports the selected plan
        // and every other mode reports null, always before the sheet is dismissed.
        subscribeButton.backgroundView.setOnClickListener(v -> {
            onPlanChosen(action == 1 ? plans.get(selectedIndex) : null);
            dismiss();
        });
        planContainer.addView(subscribeButton, LayoutHelper.createLinear(-1, 64, Gravity.TOP | Gravity.LEFT, 0, 14, 0, 0));
        //endregion

        if (action == 2 || action == 3) {
            TextView manageTextView = new TextView(context);
            manageTextView.setLines(1);
            manageTextView.setSingleLine(true);
            manageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            manageTextView.setEllipsize(TextUtils.TruncateAt.END);
            manageTextView.setGravity(Gravity.CENTER);
            manageTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteLinkText));
            manageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            manageTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            if (subscription.getSource() == PremiumUtils.SubscriptionSource.GOOGLE.ordinal())
                manageTextView.setText(LocaleController.getString("ManageSubscription", R.string.ManageSubscription));
            else
                manageTextView.setText(LocaleController.getString("ExtendSubscription", R.string.ExtendSubscription));
            manageTextView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
            manageTextView.setBackground(Theme.createRadSelectorDrawable(Theme.getColor(Theme.key_listSelector), AndroidUtilities.dp(2), AndroidUtilities.dp(2)));
            manageTextView.setOnClickListener(v -> {
                if (subscription.getSource() == PremiumUtils.SubscriptionSource.GOOGLE.ordinal())
                    onManageSubscription();
                else
                    onExtendSubscription();
                dismiss();
            });
            // Wrap-content width with a selector background keeps the pressed highlight tight
            // around the text instead of spanning the sheet.
            planContainer.addView(manageTextView, LayoutHelper.createLinear(-2, -2, Gravity.CENTER, 16, 0, 16, 0));
        }
        smoothKeyboardAnimationEnabled = true;
    }

    /**
     * Called from the action button before dismissal. The plan is non-null only in mode 1.
     */
    protected void onPlanChosen(SubscriptionPlan plan) {
    }

    /**
     * Called from the link in modes 2 and 3 when the subscription's source is not GOOGLE.
     */
    protected void onExtendSubscription() {
    }

    /**
     * Called from the link in modes 2 and 3 when the subscription's source is GOOGLE.
     */
    protected void onManageSubscription() {
    }

    /**
     * A selectable plan row with a check circle, a plan icon, and a title above a duration line.
     * The outer sheet owns the selection logic.
     */
    private static class PlanItemView extends LinearLayout {

        private ImageView planIcon;
        private TextView titleView;
        private TextView durationView;
        private CheckBox2 checkCircle;

        public PlanItemView(Context context) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);

            checkCircle = new CheckBox2(context, 24);
            checkCircle.setDrawBackgroundAsArc(10);
            checkCircle.setColor(Theme.key_checkboxBorder, Theme.key_checkbox, Theme.key_checkboxCheck);

            planIcon = new ImageView(context);

            LinearLayout infoLayout = new LinearLayout(context);
            infoLayout.setOrientation(LinearLayout.VERTICAL);

            titleView = new TextView(context);
            titleView.setTypeface(AndroidUtilities.getTypeface());
            titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            infoLayout.addView(titleView, LayoutHelper.createLinear(-1, -2));

            durationView = new TextView(context);
            durationView.setTypeface(AndroidUtilities.getTypeface());
            durationView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            durationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            infoLayout.addView(durationView, LayoutHelper.createLinear(-1, -2, 0f, 4f, 0f, 0f));

            // For the "fa" language the children are added in reverse order, putting the check
            // circle on the right. In both orders the info column has width 0 and weight 1, so it
            // takes whatever space the fixed 32dp and 40dp views leave.
            if(LocaleController.getInstance().getLanguage().equals("fa")){
                addView(infoLayout    , LayoutHelper.createLinear(0 , -2, 1f, Gravity.CENTER_VERTICAL, 6, 6, 6, 6));
                addView(planIcon      , LayoutHelper.createLinear(40, 32, 0f, Gravity.CENTER_VERTICAL, 6, 6, 6, 6));
                addView(checkCircle   , LayoutHelper.createLinear(32, 32, 0f, Gravity.CENTER_VERTICAL, 6, 6, 6, 6));
            }else {
                addView(checkCircle   , LayoutHelper.createLinear(32, 32, 0f, Gravity.CENTER_VERTICAL, 6, 6, 6, 6));
                addView(planIcon      , LayoutHelper.createLinear(40, 32, 0f, Gravity.CENTER_VERTICAL, 6, 6, 6, 6));
                addView(infoLayout    , LayoutHelper.createLinear(0 , -2, 1f, Gravity.CENTER_VERTICAL, 6, 6, 6, 6));
            }
            setBackground(Theme.createRadSelectorDrawable(Theme.getColor(Theme.key_listSelector), AndroidUtilities.dp(2), AndroidUtilities.dp(2)));
        }

        /**
         * Only toggles the check circle. Which row is selected is tracked by the sheet's
         * selectedIndex, not here.
         */
        public void setSelectedState(boolean value, boolean animated) {
            checkCircle.setChecked(value, animated);
        }

        /**
         * A null plan leaves the row blank. Plan types other than the two handled leave the title
         * and icon empty, but the duration line is always set.
         */
        public void bindPlan(SubscriptionPlan plan) {
            if (plan == null)
                return;
            // The type lookup uses the globally selected account, not the account passed to the
            // sheet.
            PremiumUtils.PlanType planType = PremiumController.getInstance(UserConfig.selectedAccount).getPlanType(plan);
            if (planType == PremiumUtils.PlanType.TELEVIP) {
                titleView.setText(LocaleController.getString("PlanTeleVIP", R.string.PlanTeleVIP));
                planIcon.setImageResource(R.drawable.ic_tele_premium);
            } else if (planType == PremiumUtils.PlanType.TELEGRAM) {
                titleView.setText(LocaleController.getString("PlanTelegram", R.string.PlanTelegram));
                planIcon.setImageResource(R.drawable.ic_telegram_premium);
            }

            durationView.setText(LocaleController.formatString("SubscriptionDuration", R.string.SubscriptionDuration, PremiumUtils.formatDuration(plan.getDuration())));
        }
    }

    /**
     * A row with an icon beside a title and description, used both for feature rows and for
     * title-only status rows.
     */
    private static class PlanFeatureRow extends LinearLayout {

        private TextView titleView;
        private TextView descriptionView;
        private ImageView icon;

        public PlanFeatureRow(Context context) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);

            icon = new ImageView(context);
            // MULTIPLY tints the icon's drawn pixels with the theme text colour, so the icons
            // follow light and dark themes.
            icon.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText), PorterDuff.Mode.MULTIPLY));

            LinearLayout titleAndDescriptionLayout = new LinearLayout(context);
            titleAndDescriptionLayout.setOrientation(LinearLayout.VERTICAL);

            titleView = new TextView(context);
            titleView.setTypeface(AndroidUtilities.getTypeface());
            titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            titleAndDescriptionLayout.addView(titleView, LayoutHelper.createLinear(-1, -2, 0f, 4f, 0f, 4f));

            descriptionView = new TextView(context);
            descriptionView.setTypeface(AndroidUtilities.getTypeface());
            descriptionView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleAndDescriptionLayout.addView(descriptionView, LayoutHelper.createLinear(-1, -2, 0f, 0f, 0f, 4f));

            // For the "fa" language the icon is placed after the text to mirror the layout, and it
            // gets 8dp on every side instead of 8 by 4.
            if (LocaleController.getInstance().getLanguage().equals("fa")) {
                addView(titleAndDescriptionLayout, LayoutHelper.createLinear(0, -2, 1f, Gravity.CENTER_VERTICAL, 8, 4, 8, 4));
                addView(icon, LayoutHelper.createLinear(-2, -2, Gravity.CENTER_VERTICAL, 8, 8, 8, 8));
            } else {
                addView(icon, LayoutHelper.createLinear(-2, -2, Gravity.CENTER_VERTICAL, 8, 4, 8, 4));
                addView(titleAndDescriptionLayout, LayoutHelper.createLinear(0, -2, 1f, Gravity.CENTER_VERTICAL, 8, 4, 8, 4));
            }
        }

        /**
         * GONE, not INVISIBLE, so the hidden icon and description take no space and the title
         * lines up at the left edge.
         */
        public void setTitleOnly(String text) {
            titleView.setText(text);
            descriptionView.setVisibility(GONE);
            icon.setVisibility(GONE);
        }

        /**
         * Does not restore visibility, so a row should be used with either this method or
         * setTitleOnly, not both.
         */
        public void setContent(String title, String description, int icon) {
            titleView.setText(title);
            descriptionView.setText(description);
            this.icon.setImageResource(icon);
        }
    }

    /**
     * A full-width action button whose rounded background and label are separate children. The
     * sheet attaches its click handling to the background child.
     */
    public static class SubscribeButton extends FrameLayout {

        private View backgroundView;
        private TextView labelView;

        public SubscribeButton(Context context) {
            super(context);

            backgroundView = new View(context);
            backgroundView.setBackground(Theme.Fill.roundRect(Theme.key_buttonBackground, 4));
            // The background fills the frame minus 16dp at the sides and 8dp at the top and
            // bottom, which forms the visible pill.
            addView(backgroundView, LayoutHelper.createFrame(-1, -1f, Gravity.NO_GRAVITY, 16f, 8f, 16f, 8f));

            labelView = new TextView(context);
            labelView.setLines(1);
            labelView.setSingleLine(true);
            labelView.setGravity(Gravity.CENTER_HORIZONTAL);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextColor(Theme.getColor(Theme.key_buttonText));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            labelView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            addView(labelView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
        }

        /**
         * The height is forced to exactly 64dp whatever the parent asks for. With the 8dp vertical
         * insets, the visible pill is 64 - 8 - 8 = 48dp tall.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64), MeasureSpec.EXACTLY));
        }

        /**
         * Changes only the label. The sheet calls it again whenever a different plan is tapped.
         */
        public void setText(CharSequence text) {
            labelView.setText(text);
        }
    }
}
