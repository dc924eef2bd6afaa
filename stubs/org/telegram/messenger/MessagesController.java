/* Stand-in for the messenger host's MessagesController, per account: only what the fork calls. */
package org.telegram.messenger;

import android.os.Bundle;

import com.telvetec.Models.FolderType;

import org.telegram.ui.ActionBar.BaseFragment;

public class MessagesController {
    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];
    public final int currentAccount;

    private MessagesController(int account) {
        currentAccount = account;
    }

    public static synchronized MessagesController getInstance(int account) {
        if (instances[account] == null) instances[account] = new MessagesController(account);
        return instances[account];
    }

    /** The host re-sorts its dialog list here; the stand-in has no list of its own, so it tells the list to reload. */
    public void sortDialogs(Object chatsDict) {
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload);
    }

    /** The host refuses chats that are banned or restricted; the stand-in host knows of none, so every chat opens. */
    public boolean checkCanOpenChat(Bundle args, BaseFragment fragment) {
        return true;
    }

    /** The host loads the dialog list from its server; the stand-in has none, so it tells the list to reload. */
    public void loadDialogs(int folderId, int offset, int count, boolean fromCache) {
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload);
    }

    /** A chat folder: its id, the flags of the chat kinds it includes, and the icon chosen for it (fork addition). */
    public static class DialogFilter {
        public int id;
        public int flags;
        public FolderType folderIcon;
    }
}
