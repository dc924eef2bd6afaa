/* Stand-in for the messenger host's TextSettingsCell: a text with an optional value at the end. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class TextSettingsCell extends FrameLayout {
    private final TextView textView;
    private final TextView valueTextView;

    public TextSettingsCell(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(-1, AndroidUtilities.dp(50)));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTypeface(AndroidUtilities.getTypeface());
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        addView(textView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER_VERTICAL | Gravity.LEFT, 21, 0, 21, 0));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTypeface(AndroidUtilities.getTypeface());
        valueTextView.setTextColor(Theme.getColor("windowBackgroundWhiteValueText"));
        addView(valueTextView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 21, 0, 21, 0));
    }

    public void setText(String text, boolean divider) {
        setTextAndValue(text, null, divider);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The divider inset is always on the left here; the host's cell moves it to the right for
        // right-to-left languages.
        canvas.drawLine(AndroidUtilities.dp(20), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
    }
}
