package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telvetec.Models.AdConfig2;

import org.telegram.messenger.ApplicationLoader;

/**
 * The fork's settings, kept in SharedPreferences.
 */
public class SettingsStore {

    private static volatile SettingsStore defaultInstance;

    public static SettingsStore getDefault() {
        SettingsStore instance = defaultInstance;
        if (instance == null) {
            synchronized (SettingsStore.class) {
                instance = defaultInstance;
                if (instance == null) {
                    defaultInstance = instance = new SettingsStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Null until a config has been stored.
     */
    public AdConfig2 getInAppAdConfig() {
        return new Gson().fromJson(getPreferences().getString("inAppAdConfig", null), AdConfig2.class);
    }

    public void setInAppAdConfig(AdConfig2 config) {
        getPreferences().edit().putString("inAppAdConfig", new Gson().toJson(config)).apply();
    }
}
