/* Stand-in for the messenger host's HeaderCell: the title of a list section. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class HeaderCell extends FrameLayout {
    private final TextView textView;

    public HeaderCell(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(-1, -2));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlueHeader"));
        // Always at the left; the host puts the title on the right for right-to-left languages.
        addView(textView, LayoutHelper.createFrame(-1, -2, Gravity.TOP, 21, 15, 21, 8));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
