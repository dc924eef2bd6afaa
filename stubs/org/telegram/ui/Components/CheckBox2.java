/* Stand-in for the messenger host's CheckBox2: a round check box drawn in three theme colours. */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class CheckBox2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private String borderKey, fillKey, checkKey;
    private boolean checked;

    public CheckBox2(Context context, int size) {
        super(context);
        this.size = size;
        paint.setStrokeWidth(AndroidUtilities.dp(2));
    }

    /** The host can draw the unchecked ring as a partial arc; the stand-in always draws a full ring. */
    public void setDrawBackgroundAsArc(int type) {
    }

    public void setColor(String border, String fill, String check) {
        borderKey = border;
        fillKey = fill;
        checkKey = check;
        invalidate();
    }

    /** The stand-in does not animate. */
    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getMeasuredWidth() / 2f, cy = getMeasuredHeight() / 2f, radius = AndroidUtilities.dp(size) / 2f - AndroidUtilities.dp(1);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(Theme.getColor(checked ? fillKey : borderKey));
        canvas.drawCircle(cx, cy, radius, paint);
        if (checked) {
            paint.setColor(Theme.getColor(checkKey));
            canvas.drawCircle(cx, cy, radius / 3, paint);
        }
    }
}
