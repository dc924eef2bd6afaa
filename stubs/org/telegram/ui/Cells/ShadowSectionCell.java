/* Stand-in for the messenger host's ShadowSectionCell: a grey gap between list sections. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class ShadowSectionCell extends View {

    public ShadowSectionCell(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(-1, AndroidUtilities.dp(12)));
        setBackgroundColor(Theme.getColor("windowBackgroundGray"));
    }
}
