/* Stand-in for the messenger host's Theme: a small map of colour keys, looked up by name, and the shared divider paint. */
package org.telegram.ui.ActionBar;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

import tg.televpn.messenger.R;

public class Theme {
    /**
     * The colours here are fixed, while the host's Theme loads them from the current theme, which
     * the user can change.
     */
    private static final HashMap<String, Integer> colors = new HashMap<>();
    public static final Paint dividerPaint = new Paint();
    /** Paint for filled shapes. */
    public static final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Folder-tab icons by FolderType id (fork addition). */
    public static final List<Drawable> folderIcons = new ArrayList<>();
    public static final String key_windowBackgroundWhiteBlackText = "windowBackgroundWhiteBlackText",
            key_windowBackgroundWhiteGrayText2 = "windowBackgroundWhiteGrayText2", key_windowBackgroundWhiteLinkText = "windowBackgroundWhiteLinkText",
            key_listSelector = "listSelectorSDK21", key_checkboxBorder = "checkboxBorder", key_checkbox = "checkbox", key_checkboxCheck = "checkboxCheck",
            key_buttonBackground = "buttonBackground", key_buttonText = "buttonText";
    public static final String key_settingsIcon = "settingsIcon", key_buttonSelector = "buttonSelector", key_clearIcon = "clearIcon",
            key_descriptionText = "descriptionText", key_recordCircle = "recordCircle", key_recordWave = "recordWave", key_micIcon = "micIcon";

    static {
        colors.put("windowBackgroundWhite", 0xffffffff);
        colors.put("windowBackgroundGray", 0xfff0f0f0);
        colors.put("windowBackgroundWhiteBlackText", 0xff222222);
        colors.put("windowBackgroundWhiteGrayText2", 0xff8a8a8a);
        colors.put("windowBackgroundWhiteValueText", 0xff3a8cd0);
        colors.put("windowBackgroundWhiteBlueHeader", 0xff3a8cd0);
        colors.put("actionBarDefault", 0xff527da3);
        colors.put("actionBarDefaultTitle", 0xffffffff);
        colors.put("emptyListPlaceholder", 0xff959595);
        colors.put("divider", 0xffd9d9d9);
        colors.put("chat_inBubble", 0xffffffff);
        colors.put("windowBackgroundWhiteGrayIcon", 0xff8a8a8a);
        colors.put("windowBackgroundWhiteLinkText", 0xff2678b6);
        colors.put("listSelectorSDK21", 0x0f000000);
        colors.put("dialogBackground", 0xffffffff);
        colors.put("dialogTextBlack", 0xff222222);
        colors.put("dialogTextLink", 0xff2678b6);
        colors.put("dialogLinkSelection", 0x332678b6);
        colors.put("dialogScrollGlow", 0xfff5f6f7);
        colors.put("dialogTextRed", 0xffcd5a5a);
        colors.put("dialogShadowLine", 0x12000000);
        colors.put("key_sheet_scrollUp", 0xffe1e4e8);
        colors.put("checkboxBorder", 0xffb0b0b0);
        colors.put("checkbox", 0xff5ec245);
        colors.put("checkboxCheck", 0xffffffff);
        colors.put("buttonBackground", 0xff3a8cd0);
        colors.put("buttonText", 0xffffffff);
        colors.put("settingsIcon", 0xff8a8a8a);
        colors.put("buttonSelector", 0x1f000000);
        colors.put("clearIcon", 0xff8a8a8a);
        colors.put("descriptionText", 0xff8a8a8a);
        colors.put("recordCircle", 0xff3a8cd0);
        colors.put("recordWave", 0x333a8cd0);
        colors.put("micIcon", 0xffffffff);
        // The divider colour is set once here; the host's Theme sets it again whenever the theme
        // changes.
        dividerPaint.setColor(getColor("divider"));
        for (int res : new int[]{R.drawable.tab_all, R.drawable.tab_user, R.drawable.tab_group, R.drawable.tab_supergroup,
                R.drawable.tab_channel, R.drawable.tab_bot, R.drawable.tab_favorite, R.drawable.tab_unread}) {
            folderIcons.add(ApplicationLoader.applicationContext.getDrawable(res));
        }
    }

    /** Unknown keys give black. */
    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color != null ? color : 0xff000000;
    }

    /** Called after the font changes. Views read the chosen font when they are built, so there is nothing to reload. */
    public static void onFontChanged() {
    }

    public static Drawable createCircleDrawable(int size, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /** A circle of backgroundColor that shows selectorColor while pressed. */
    public static Drawable createCircleSelectorDrawable(int size, int backgroundColor, int selectorColor) {
        return new RippleDrawable(ColorStateList.valueOf(selectorColor), createCircleDrawable(size, backgroundColor), createCircleDrawable(size, 0xffffffff));
    }

    /** A rectangle of backgroundColor that shows selectorColor while pressed. */
    public static Drawable createSelectorWithBackgroundDrawable(int backgroundColor, int selectorColor) {
        return new RippleDrawable(ColorStateList.valueOf(selectorColor), new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{backgroundColor, backgroundColor}), null);
    }

    /** A clear rectangle with rounded top and bottom corners (radii in px) that shows color while pressed. */
    public static Drawable createRadSelectorDrawable(int color, int topRadius, int bottomRadius) {
        GradientDrawable mask = new GradientDrawable();
        mask.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius});
        return new RippleDrawable(ColorStateList.valueOf(color), null, mask);
    }

    public static class Fill {

        /** A rectangle filled with the key's colour, with corners of radius dp. */
        public static Drawable roundRect(String key, int radius) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getColor(key));
            drawable.setCornerRadius(AndroidUtilities.dp(radius));
            return drawable;
        }
    }
}
