/*
 * Each store wraps a named SharedPreferences file: "settings" + account for the per-account
 * instances and "settings" for the default. Every getter reads that file directly with its own
 * default value, and every setter writes it through apply. Per-account stores are created lazily
 * under a class-wide lock; the default store uses double-checked locking. The ad config sits
 * beside the plain flags as Gson JSON.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telvetec.Models.AdConfig2;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

/**
 * The fork's own settings, kept in SharedPreferences: one store per account, and an app-wide one
 * from getDefault().
 */
public class SettingsStore {
    /**
     * Sized by the account count, so an account index outside that range throws in getInstance.
     */
    private static final SettingsStore[] instances = new SettingsStore[UserConfig.MAX_ACCOUNT_COUNT];
    /**
     * volatile so that the double-checked locking in getDefault hands other threads a fully built
     * instance.
     */
    private static volatile SettingsStore defaultInstance;
    /**
     * Preferences file name, fixed at construction; for example, "settings0" for account 0.
     */
    private final String name;

    private SettingsStore(String name) {
        this.name = name;
    }

    /**
     * synchronized so that two threads asking for the same account share one instance.
     */
    public static synchronized SettingsStore getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new SettingsStore("settings" + account);
        }
        return instances[account];
    }

    public static SettingsStore getDefault() {
        SettingsStore instance = defaultInstance;
        if (instance == null) {
            synchronized (SettingsStore.class) {
                instance = defaultInstance;
                if (instance == null) {
                    defaultInstance = instance = new SettingsStore("settings");
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        // Looked up on every call; Android caches one preferences object per file name, so each
        // lookup returns the same object.
        return ApplicationLoader.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean isConfirmBeforeSendSticker() {
        return getPreferences().getBoolean("confirmBeforeSendSticker", false);
    }

    public void setConfirmBeforeSendSticker(boolean value) {
        getPreferences().edit().putBoolean("confirmBeforeSendSticker", value).apply();
    }

    public boolean isConfirmBeforeSendVoice() {
        return getPreferences().getBoolean("confirmBeforeSendVoice", false);
    }

    public void setConfirmBeforeSendVoice(boolean value) {
        getPreferences().edit().putBoolean("confirmBeforeSendVoice", value).apply();
    }

    public boolean isConfirmBeforeSendGif() {
        return getPreferences().getBoolean("confirmBeforeSendGif", false);
    }

    public void setConfirmBeforeSendGif(boolean value) {
        getPreferences().edit().putBoolean("confirmBeforeSendGif", value).apply();
    }

    public boolean isTabsOnTop() {
        // Defaults to true, unlike the confirm and GIF flags, so the tabs start on top until they
        // are turned off.
        return getPreferences().getBoolean("tabsOnTop", true);
    }

    public void setTabsOnTop(boolean value) {
        getPreferences().edit().putBoolean("tabsOnTop", value).apply();
    }

    public boolean isSwipeOnTabs() {
        // Also defaults to true until it is turned off.
        return getPreferences().getBoolean("swipeOnTabs", true);
    }

    public void setSwipeOnTabs(boolean value) {
        getPreferences().edit().putBoolean("swipeOnTabs", value).apply();
    }

    public boolean isGifAsVideo() {
        return getPreferences().getBoolean("gifAsVideo", false);
    }

    public void setGifAsVideo(boolean value) {
        getPreferences().edit().putBoolean("gifAsVideo", value).apply();
    }

    public boolean isPersianDate() {
        return getPreferences().getBoolean("persianDate", false);
    }

    public void setPersianDate(boolean value) {
        getPreferences().edit().putBoolean("persianDate", value).apply();
    }

    /**
     * Index into AndroidUtilities.fontNameList and fontFileList.
     */
    public int getFontIndex() {
        // The default of 0 picks the first entry of the font lists.
        return getPreferences().getInt("fontIndex", 0);
    }

    public void setFontIndex(int index) {
        getPreferences().edit().putInt("fontIndex", index).apply();
    }

    /**
     * Empty while no passcode is set.
     */
    public String getHiddenChatsPasscode() {
        return getPreferences().getString("hiddenChatsPasscode", "");
    }

    public void setHiddenChatsPasscode(String passcode) {
        getPreferences().edit().putString("hiddenChatsPasscode", passcode).apply();
    }

    public boolean isProxyCheckEnabled() {
        // Off unless the "proxyCheck" key has been written to this file.
        return getPreferences().getBoolean("proxyCheck", false);
    }

    /**
     * Restores the defaults of every setting.
     */
    public void reset() {
        // clear removes every key in this store's file, including the hidden chats passcode and
        // the stored ad config, so each getter falls back to its default. Other accounts' files
        // and the default store are left as they are.
        getPreferences().edit().clear().apply();
    }

    /**
     * Null until a config has been stored.
     */
    public AdConfig2 getInAppAdConfig() {
        // Parsed again on each call, so edits to the returned object are not saved until passed to
        // setInAppAdConfig.
        return new Gson().fromJson(getPreferences().getString("inAppAdConfig", null), AdConfig2.class);
    }

    public void setInAppAdConfig(AdConfig2 config) {
        // Gson writes a null config as the JSON text "null", which reads back as null.
        getPreferences().edit().putString("inAppAdConfig", new Gson().toJson(config)).apply();
    }
}
