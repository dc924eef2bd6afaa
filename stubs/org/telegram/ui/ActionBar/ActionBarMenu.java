/* Stand-in for the messenger host's ActionBarMenu: the row of icon items at the end of the ActionBar. */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ActionBarMenu extends LinearLayout {
    private final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        parentActionBar = actionBar;
    }

    /** Adds an icon item of the given width in px; a tap reports its id to the ActionBar's listener. */
    public ImageView addItemWithWidth(int id, int icon, int width) {
        ImageView item = new ImageView(getContext());
        item.setImageResource(icon);
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setOnClickListener(v -> parentActionBar.onItemClick(id));
        addView(item, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        return item;
    }
}
