/* Stand-in for the messenger host's dialog list screen: only its per-account "dialogs loaded" flags. */
package org.telegram.ui;

import org.telegram.messenger.UserConfig;

public class DialogsActivity {
    public static boolean[] dialogsLoaded = new boolean[UserConfig.MAX_ACCOUNT_COUNT];
}
