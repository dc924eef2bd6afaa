/* Stand-in for the messenger host's NotificationsController, per account. */
package org.telegram.messenger;

public class NotificationsController {
    private static final NotificationsController[] instances = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized NotificationsController getInstance(int account) {
        if (instances[account] == null) instances[account] = new NotificationsController();
        return instances[account];
    }

    /** The host redraws the launcher badge with the ad dialogs' unread count; the stand-in has no launcher. */
    public void setAdDialogBadge() {
    }
}
