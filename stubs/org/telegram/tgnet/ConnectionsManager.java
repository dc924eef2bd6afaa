/* Stand-in for the messenger host's ConnectionsManager: connection state and server time per account. */
package org.telegram.tgnet;

import org.telegram.messenger.UserConfig;

public class ConnectionsManager {
    public static final int ConnectionStateWaitingForNetwork = 2;
    public static final int ConnectionStateConnected = 3;

    private static final ConnectionsManager[] instances = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private int connectionState = ConnectionStateConnected;

    public static synchronized ConnectionsManager getInstance(int account) {
        if (instances[account] == null) instances[account] = new ConnectionsManager();
        return instances[account];
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int state) {
        connectionState = state;
    }

    /** Server time in seconds. */
    public int getCurrentTime() {
        // This stub returns the device clock in seconds; the host's ConnectionsManager returns the
        // time kept in step with the server.
        return (int) (System.currentTimeMillis() / 1000);
    }
}
