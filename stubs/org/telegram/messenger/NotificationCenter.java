/* Stand-in for the messenger host's NotificationCenter: observers per event id, posted on the caller's thread. */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationCenter {
    private static int totalEvents = 1;
    public static final int dialogsNeedReload = totalEvents++;
    public static final int AdDialogsNeedReload = totalEvents++;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static final NotificationCenter globalInstance = new NotificationCenter(-1);
    private static final NotificationCenter[] instances = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];
    private final int currentAccount;
    private final HashMap<Integer, ArrayList<NotificationCenterDelegate>> observers = new HashMap<>();

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    public static NotificationCenter getGlobalInstance() {
        return globalInstance;
    }

    public static synchronized NotificationCenter getInstance(int account) {
        if (instances[account] == null) instances[account] = new NotificationCenter(account);
        return instances[account];
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) observers.put(id, list = new ArrayList<>());
        if (!list.contains(observer)) list.add(observer);
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) list.remove(observer);
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) return;
        for (NotificationCenterDelegate observer : new ArrayList<>(list)) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }
}
