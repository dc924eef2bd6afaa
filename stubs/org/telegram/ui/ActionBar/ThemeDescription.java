/* Stand-in for the messenger host's ThemeDescription: a colour key tied to a view, listed for the host's theme editor, which the stand-in host lacks (so nothing is kept). */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ThemeDescription {
    public static final int FLAG_BACKGROUND = 1;
    public static final int FLAG_TEXTCOLOR = 1 << 1;
    public static final int FLAG_CELLBACKGROUNDCOLOR = 1 << 2;
    public static final int FLAG_BACKGROUNDFILTER = 1 << 3;
    public static final int FLAG_AB_ITEMSCOLOR = 1 << 4;
    public static final int FLAG_AB_TITLECOLOR = 1 << 5;
    public static final int FLAG_AB_SELECTORCOLOR = 1 << 6;
    public static final int FLAG_AB_SEARCH = 1 << 7;
    public static final int FLAG_AB_SEARCHPLACEHOLDER = 1 << 8;
    public static final int FLAG_LISTGLOWCOLOR = 1 << 9;
    public static final int FLAG_SELECTOR = 1 << 10;

    public interface ThemeDescriptionDelegate {
        void didSetColor();
    }

    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate delegate, String key) {
    }

    /** fields names the child views (by field name in the listed cell classes) that take the colour. */
    public ThemeDescription(View view, int flags, Class[] classes, String[] fields, Paint[] paints, Drawable[] drawables, ThemeDescriptionDelegate delegate, String key) {
    }
}
