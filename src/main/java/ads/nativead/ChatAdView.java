/*
 * Shows one chat ad's AdView inside two nested rounded cards tinted with the incoming bubble
 * color, the outer one inset 10dp from the left and the inner one inset 1dp on every side.
 * setAdItem records the ad's config id as the dialog id and calls attachAd, which moves the ad
 * view from any earlier parent into the inner card.
 */
package ads.nativead;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.cardview.widget.CardView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class ChatAdView extends FrameLayout {

    private NativeAdData adItem;

    private CardView cardView;

    /**
     * The config id of the attached ad, set in setAdItem.
     */
    private long dialogId;

    public ChatAdView(Context context) {
        super(context);

        CardView cardContainer = new CardView(context);
        cardContainer.setCardBackgroundColor(Theme.getColor("chat_inBubble"));
        cardContainer.setRadius(AndroidUtilities.dp(8));
        addView(cardContainer, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 10, 0, 0, 0));
        cardView = new CardView(context);
        cardView.setCardBackgroundColor(Theme.getColor("chat_inBubble"));
        cardView.setRadius(AndroidUtilities.dp(8));
        cardContainer.addView(cardView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER, 1, 1, 1, 1));
    }

    public void attachAd() {
        if (adItem == null || adItem.getAdView() == null) return;
        try {
            // A view can have only one parent, so it is detached first; removeAllViews empties the
            // old FrameLayout entirely, and a parent of another type makes the cast throw, which
            // is only recorded.
            if (adItem.getAdView().getParent() != null) {

                FrameLayout parent = (FrameLayout) adItem.getAdView().getParent();
                parent.removeAllViews();
            }
            cardView.addView(adItem.getAdView(), LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public long getDialogId() {
        return dialogId;
    }

    /**
     * A null item is ignored and leaves the previous ad and dialog id in place.
     */
    public void setAdItem(NativeAdData adItem) {
        if (adItem == null) return;

        dialogId = adItem.getInfo().getId();
        this.adItem = adItem;
        attachAd();
    }
}
