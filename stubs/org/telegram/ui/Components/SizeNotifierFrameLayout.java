/* Stand-in for the messenger host's SizeNotifierFrameLayout: a FrameLayout that measures the keyboard's height and tells a delegate when it changes. */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class SizeNotifierFrameLayout extends FrameLayout {
    private final Rect rect = new Rect();
    private final SizeNotifierFrameLayoutDelegate delegate;
    private int keyboardHeight;
    private int bottomClip;

    public interface SizeNotifierFrameLayoutDelegate {
        void onSizeChanged(int keyboardHeight);
    }

    public SizeNotifierFrameLayout(Context context, SizeNotifierFrameLayoutDelegate delegate) {
        super(context);
        this.delegate = delegate;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /** Leaves the bottom strip of this height undrawn. */
    public void setBottomClip(int value) {
        if (bottomClip == value) return;
        bottomClip = value;
        invalidate();
    }

    /** Measures the keyboard: the part of the root view below the visible window frame. */
    public void notifyHeightChanged() {
        getWindowVisibleDisplayFrame(rect);
        int height = Math.max(0, getRootView().getHeight() - rect.bottom);
        if (height == keyboardHeight) return;
        keyboardHeight = height;
        if (delegate != null) delegate.onSizeChanged(keyboardHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight() - bottomClip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
