package remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telvetec.Models.AdConfig;

import org.telegram.messenger.ApplicationLoader;

/**
 * Holds the ad config the app received, stored as JSON in SharedPreferences.
 */
public class RemoteConfigManager {

    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    /**
     * Null until a config has been stored.
     */
    public AdConfig getAdConfig() {
        return new Gson().fromJson(getPreferences().getString("adConfig", null), AdConfig.class);
    }

    public void setAdConfig(AdConfig config) {
        getPreferences().edit().putString("adConfig", new Gson().toJson(config)).apply();
    }
}
