/* Stand-in for the messenger host's Theme: a small map of colour keys, looked up by name, and the shared divider paint. */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;

import java.util.HashMap;

public class Theme {
    private static final HashMap<String, Integer> colors = new HashMap<>();
    public static final Paint dividerPaint = new Paint();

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
        dividerPaint.setColor(getColor("divider"));
    }

    /** Unknown keys give black. */
    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color != null ? color : 0xff000000;
    }

    /** Called after the font changes. Views read the chosen font when they are built, so there is nothing to reload. */
    public static void O1() {
    }
}
