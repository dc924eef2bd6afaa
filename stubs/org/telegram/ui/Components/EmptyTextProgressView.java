/* Stand-in for the messenger host's EmptyTextProgressView: a progress spinner, then the placeholder text of an empty list. */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

public class EmptyTextProgressView extends FrameLayout {
    private final TextView textView;
    private final ProgressBar progressView;

    public EmptyTextProgressView(Context context) {
        super(context);
        progressView = new ProgressBar(context);
        addView(progressView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setTextColor(Theme.getColor("emptyListPlaceholder"));
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        addView(textView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 20, 40, 20, 0));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void showTextView() {
        progressView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }

    /** Centres the text; otherwise it sits near the top. */
    public void setShowAtCenter(boolean value) {
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.gravity = value ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        textView.setLayoutParams(layoutParams);
    }
}
