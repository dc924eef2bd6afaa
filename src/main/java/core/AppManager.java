package core;

import com.telvetec.Models.AdConfig;

import remoteconfig.RemoteConfigManager;

/**
 * App-wide state; its ad config is the one RemoteConfigManager stores.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public AdConfig getAdConfig() {
        return RemoteConfigManager.getInstance().getAdConfig();
    }
}
