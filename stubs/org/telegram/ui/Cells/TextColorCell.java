/* Stand-in for the messenger host's TextColorCell (named by the fork only in its theme descriptions). */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class TextColorCell extends FrameLayout {

    public TextColorCell(Context context) {
        super(context);
    }
}
