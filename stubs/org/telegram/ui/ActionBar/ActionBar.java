/* Stand-in for the messenger host's ActionBar: back button, title and menu; a tap reports the item id (back is -1). */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A LinearLayout, unlike the host's FrameLayout-based ActionBar, so the title takes whatever width
 * is left between the back button and the menu.
 */
public class ActionBar extends LinearLayout {
    private final ImageView backButtonImageView;
    private final TextView titleTextView;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    public ActionBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Theme.getColor("actionBarDefault"));
        backButtonImageView = new ImageView(context);
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        backButtonImageView.setVisibility(GONE);
        backButtonImageView.setOnClickListener(v -> onItemClick(-1));
        addView(backButtonImageView, LayoutHelper.createLinear(56, 56));
        titleTextView = new TextView(context);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleTextView.setTextColor(Theme.getColor("actionBarDefaultTitle"));
        addView(titleTextView, LayoutHelper.createLinear(0, -2, 1f, Gravity.CENTER_VERTICAL, 18, 0, 18, 0));
    }

    /** The host lets a subtitle overlay the title; the stand-in shows the title alone. */
    public void setAllowOverlayTitle(boolean value) {
    }

    public void setTitle(String value) {
        titleTextView.setText(value);
    }

    public void setBackButtonImage(int resource) {
        backButtonImageView.setImageResource(resource);
        backButtonImageView.setVisibility(VISIBLE);
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, LayoutHelper.createLinear(-2, -1));
        }
        return menu;
    }

    void onItemClick(int id) {
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }
}
