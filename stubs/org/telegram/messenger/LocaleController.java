/* Stand-in for the messenger host's LocaleController: strings come from the app's resources. */
package org.telegram.messenger;

import java.util.Locale;

public class LocaleController {
    public static boolean isRTL = false;
    private static final LocaleController instance = new LocaleController();

    public static LocaleController getInstance() {
        return instance;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getString(String key, int res) {
        // The key is ignored here; the host first looks it up in its loaded language pack.
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static String formatString(String key, int res, Object... args) {
        return String.format(getString(key, res), args);
    }
}
