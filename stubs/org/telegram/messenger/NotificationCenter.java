/* Stand-in for the messenger host's NotificationCenter: the event ids the fork posts; nothing in the stand-in host listens to them. */
package org.telegram.messenger;

public class NotificationCenter {
    private static int totalEvents = 1;
    public static final int dialogsNeedReload = totalEvents++;
    public static final int AdDialogsNeedReload = totalEvents++;

    private static final NotificationCenter globalInstance = new NotificationCenter();
    private static final NotificationCenter[] instances = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];

    public static NotificationCenter getGlobalInstance() {
        return globalInstance;
    }

    public static synchronized NotificationCenter getInstance(int account) {
        if (instances[account] == null) instances[account] = new NotificationCenter();
        return instances[account];
    }

    /** The host hands the event to the screens observing it; the stand-in host has none. */
    public void postNotificationName(int id, Object... args) {
    }
}
