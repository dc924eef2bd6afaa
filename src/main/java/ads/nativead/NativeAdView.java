/*
 * Hosts a dialog ad's AdView at full parent width and wrapped height. setDialog edits the existing
 * layout params in place, so the view needs them set beforehand, then clears earlier children,
 * detaches the ad view from any previous FrameLayout parent and adds it here.
 */
package ads.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDialog(NativeAdData adItem) {

        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);

        removeAllViews();

        if (adItem.getAdView().getParent() != null) {
            FrameLayout parent = (FrameLayout) adItem.getAdView().getParent();
            parent.removeAllViews();
        }

        addView(adItem.getAdView());


    }
}
