/* Stand-in for the messenger host's TextCheckCell: a text with a switch showing the check state; the row takes the taps. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class TextCheckCell extends FrameLayout {
    private final TextView textView;
    private final Switch checkBox;

    public TextCheckCell(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(-1, AndroidUtilities.dp(50)));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTypeface(AndroidUtilities.getTypeface());
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        addView(textView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER_VERTICAL, 21, 0, 70, 0));
        // This stub uses the platform Switch, while the host's TextCheckCell uses its own switch
        // view.
        checkBox = new Switch(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, LayoutHelper.createFrame(-2, -2, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0, 20, 0));
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        checkBox.setChecked(checked);
        setWillNotDraw(!divider);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The divider inset is always on the left here; the host's cell moves it to the right for
        // right-to-left languages.
        canvas.drawLine(AndroidUtilities.dp(20), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
    }
}
