/* Stand-in for the messenger host's BottomSheet: a dialog that shows its content at the bottom of the window. */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;

public class BottomSheet extends Dialog {
    public int currentAccount = UserConfig.selectedAccount;
    /** The window's root view; a subclass may set its own, else one is made around the custom view. */
    protected ViewGroup containerView;
    /** Whether the sheet takes the keyboard focus. */
    protected boolean needFocus;
    /** Background paddings left and top: the stand-in draws no shadow around the sheet, so none. */
    protected int backgroundPaddingLeft, backgroundPaddingTop;
    public boolean smoothKeyboardAnimationEnabled;
    private View customView;
    private boolean applyTopPadding = true, applyBottomPadding = true, dismissed;

    public BottomSheet(Context context, boolean needFocus) {
        super(context);
        this.needFocus = needFocus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (containerView == null) {
            FrameLayout sheet = new FrameLayout(getContext());
            sheet.setBackgroundColor(getThemedColor("dialogBackground"));
            sheet.setPadding(0, applyTopPadding ? AndroidUtilities.dp(8) : 0, 0, applyBottomPadding ? AndroidUtilities.dp(8) : 0);
            if (customView != null) sheet.addView(customView);
            containerView = new FrameLayout(getContext());
            containerView.addView(sheet, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        }
        setContentView(containerView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
        if (!needFocus) window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void setCustomView(View view) {
        customView = view;
    }

    public void setApplyTopPadding(boolean value) {
        applyTopPadding = value;
    }

    public void setApplyBottomPadding(boolean value) {
        applyBottomPadding = value;
    }

    public int getThemedColor(String key) {
        return Theme.getColor(key);
    }

    /** Whether the sheet may be closed by a downward swipe; the stand-in offers no swipe. */
    protected boolean canDismissWithSwipe() {
        return true;
    }

    /** Whether dismiss() was called. */
    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        dismissInternal();
    }

    /** Closes the window; the host calls it when its closing animation ends, the stand-in at once. */
    public void dismissInternal() {
        super.dismiss();
    }
}
