/* Stand-in for the messenger host's AlertsCreator: the font chooser of the custom settings. */
package org.telegram.ui.Components;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.telegram.ui.ActionBar.BaseFragment;

public class AlertsCreator {

    /**
     * A list of the font names with the selected one checked. Choosing one calls onClickListener
     * with its index and closes the dialog.
     */
    public static Dialog createFontSelectDialog(Activity activity, BaseFragment fragment, String[] names, String[] files, String title, int selected, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, selected, (dialog, which) -> {
                    onClickListener.onClick(dialog, which);
                    dialog.dismiss();
                })
                .create();
    }
}
