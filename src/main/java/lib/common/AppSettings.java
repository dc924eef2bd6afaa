package lib.common;

import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

/**
 * App settings kept in SharedPreferences: one global set and one set per account.
 */
public class AppSettings {
    private static final AppSettings globalInstance = new AppSettings("app_settings");
    private static final AppSettings[] instances = {new AppSettings("app_settings0"), new AppSettings("app_settings1"), new AppSettings("app_settings2")};
    private final String name;

    private AppSettings(String name) {
        this.name = name;
    }

    public static AppSettings getGlobalInstance() {
        return globalInstance;
    }

    public static AppSettings getInstance(int account) {
        return instances[account];
    }

    /** The app icon's resource id, as the manifest gives it. */
    public int getAppIcon() {
        return ApplicationLoader.applicationContext.getApplicationInfo().icon;
    }

    /** The advertising id that ad urls carry in place of {{ad_id}}; null when none is set. */
    public String getAdId() {
        return ApplicationLoader.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE).getString("adId", null);
    }
}
