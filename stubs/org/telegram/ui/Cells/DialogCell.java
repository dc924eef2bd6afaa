/* Stand-in for the messenger host's DialogCell, the dialog-list cell: here it shows a logged contact change, the user and the kind of change. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvetec.Models.ContactChange;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class DialogCell extends LinearLayout {
    /** Draws a divider under the cell. */
    public boolean useSeparator;
    private final TextView nameTextView;
    private final TextView messageTextView;

    public DialogCell(BaseFragment fragment, Context context, boolean needCheck, boolean forceThreeLines) {
        super(context);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        nameTextView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        addView(nameTextView);
        messageTextView = new TextView(context);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        messageTextView.setTypeface(AndroidUtilities.getTypeface());
        messageTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        addView(messageTextView);
    }

    /** The stand-in host keeps no users, so the user shows as its id; the kind is the ChangeType name. */
    public void setDialog(ContactChange change) {
        nameTextView.setText(String.valueOf(change.getUserId()));
        messageTextView.setText(change.getChangeType());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useSeparator) {
            canvas.drawLine(AndroidUtilities.dp(16), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
