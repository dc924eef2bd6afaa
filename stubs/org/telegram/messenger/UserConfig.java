/* Stand-in for the messenger host's UserConfig: the selected account. */
package org.telegram.messenger;

public class UserConfig {
    public static final int MAX_ACCOUNT_COUNT = 3;
    public static int selectedAccount;
}
