/* Stand-in for a host list cell known to the fork only by its short name; the contacts changes list never makes a row of its type. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

public class h2 extends View {

    public h2(Context context) {
        super(context);
    }
}
