/*
 * Keeps one app-wide in-app ad config as JSON under a single key in its own "account_sync"
 * preferences file, reached through a lazily created singleton. Callers store it with
 * setInAppAdConfig and read it back with getInAppAdConfig. Nothing is cached in memory, so every
 * read parses the stored string again.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telvetec.Models.InAppAdConfig;

import org.telegram.messenger.ApplicationLoader;

/**
 * Config synced to the app, kept in SharedPreferences.
 */
public class AccountSync {

    /**
     * volatile so that the double-checked locking in getDefault hands other threads a fully built
     * instance.
     */
    private static volatile AccountSync defaultInstance;

    public static AccountSync getDefault() {
        AccountSync instance = defaultInstance;
        if (instance == null) {
            synchronized (AccountSync.class) {
                // Read again inside the lock, because another thread may have created the instance
                // between the first check and taking the lock.
                instance = defaultInstance;
                if (instance == null) {
                    defaultInstance = instance = new AccountSync();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("account_sync", Context.MODE_PRIVATE);
    }

    /**
     * Null until a config has been stored. Each call reads a fresh copy.
     */
    public InAppAdConfig getInAppAdConfig() {
        // Gson maps a null string to null, so the unset key passes straight through. Changes to
        // the returned object are not kept until it is passed to setInAppAdConfig.
        return new Gson().fromJson(getPreferences().getString("inAppAdConfig", null), InAppAdConfig.class);
    }

    public void setInAppAdConfig(InAppAdConfig config) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the next get already sees the new JSON.
        getPreferences().edit().putString("inAppAdConfig", new Gson().toJson(config)).apply();
    }
}
