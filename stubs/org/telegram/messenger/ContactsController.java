/* Stand-in for the messenger host's ContactsController, per account. */
package org.telegram.messenger;

public class ContactsController {
    private static final ContactsController[] instances = new ContactsController[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized ContactsController getInstance(int account) {
        if (instances[account] == null) instances[account] = new ContactsController();
        return instances[account];
    }

    /** The host fetches the invite text from its server; the stand-in has no server to ask. */
    public void checkInviteText() {
    }
}
