/* Stand-in for the messenger host's Theme: a small map of colour keys. */
package org.telegram.ui.ActionBar;

import java.util.HashMap;

public class Theme {
    private static final HashMap<String, Integer> colors = new HashMap<>();

    static {
        colors.put("chat_inBubble", 0xffffffff);
    }

    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color != null ? color : 0xff000000;
    }
}
