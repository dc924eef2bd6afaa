/* Stand-in for the messenger host's AlertDialog: the platform alert dialog, built by the host's Builder. */
package org.telegram.ui.ActionBar;

import android.content.Context;

/**
 * This stub is the platform alert dialog, while the host's AlertDialog extends Dialog and lays out
 * its own title, message and buttons.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog alertDialog;

        public Builder(Context context) {
            alertDialog = new AlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            alertDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            alertDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            alertDialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** A null listener only closes the dialog. */
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            alertDialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public AlertDialog create() {
            return alertDialog;
        }

        public AlertDialog show() {
            alertDialog.show();
            return alertDialog;
        }
    }
}
