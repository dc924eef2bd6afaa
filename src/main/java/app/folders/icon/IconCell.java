/*
 * A single grid tile for the icon picker: a 56dp ImageView centred in a FrameLayout, padded 8dp on
 * every side and tinted with the theme's grey icon colour through a MULTIPLY filter.
 */
package app.folders.icon;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class IconCell extends FrameLayout {
    private ImageView icon;

    public IconCell(Context context) {
        super(context);
        setWillNotDraw(false);
        icon = new ImageView(context);
        icon.setColorFilter(new PorterDuffColorFilter(Theme.getColor("windowBackgroundWhiteGrayIcon"), PorterDuff.Mode.MULTIPLY));
        icon.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        addView(icon, LayoutHelper.createFrame(56, 56, Gravity.CENTER));
    }

    public void setIcon(int iconRes) {
        // A resource id of 0 is ignored, so the tile keeps whatever image it showed before.
        if (iconRes == 0) return;
        icon.setImageResource(iconRes);
    }
}
