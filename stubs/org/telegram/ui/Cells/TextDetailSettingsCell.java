/* Stand-in for the messenger host's TextDetailSettingsCell: a text with a grey detail line under it. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TextDetailSettingsCell extends LinearLayout {
    private final TextView textView;
    private final TextView valueTextView;

    public TextDetailSettingsCell(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(-1, -2));
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(10));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTypeface(AndroidUtilities.getTypeface());
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        addView(textView);
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setTypeface(AndroidUtilities.getTypeface());
        valueTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        valueTextView.setSingleLine(true);
        addView(valueTextView);
    }

    /** With a multiline detail the whole detail shows; otherwise one line. */
    public void setMultilineDetail(boolean value) {
        valueTextView.setSingleLine(!value);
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
