/* Stand-in for the messenger host's EmptyCell: blank space of a set height. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class EmptyCell extends View {

    public EmptyCell(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
    }

    /** Height in px. */
    public void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }
}
