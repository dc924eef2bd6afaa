/*
 * Reads the Open Measurement JavaScript from the app's assets on the first successful call and
 * keeps it in a static field for every later call. The method is synchronized, so concurrent
 * callers cannot read the asset at the same time. A null context or a failed read returns null
 * without caching anything, so the next call tries the asset again.
 */
package com.evlazo.ads.om;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Loads the bundled {@code omsdk.js} library once and reuses it for every session.
 */
final class OmJsLibrary {

    private static final String ASSET_PATH = "omsdk/omsdk_v1.js";

    /**
     * Read and written only inside the synchronized getOmSdkScript; null or empty counts as not
     * yet loaded.
     */
    private static String cachedScript;

    private OmJsLibrary() {
    }

    /**
     * Returns the contents of {@code assets/omsdk/omsdk_v1.js}, or {@code null} if it cannot be loaded.
     */
    public static synchronized String getOmSdkScript(final Context context) {
        if (!TextUtils.isEmpty(cachedScript)) {
            return cachedScript;
        }
        if (context == null) {
            OmDebug.log("OMSDK JS load skipped: context is null");
            return null;
        }

        try (InputStream stream = context.getApplicationContext().getAssets().open(ASSET_PATH);
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            final StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so each line gets '\n' back; the result always ends
                // with a newline, even when the file does not.
                builder.append(line).append('\n');
            }
            cachedScript = builder.toString();
            OmDebug.log("OMSDK JS loaded from assets/" + ASSET_PATH + " chars=" + cachedScript.length());
            return cachedScript;
        } catch (Throwable t) {
            OmDebug.logError("OMSDK JS load failed from assets/" + ASSET_PATH, t);
            return null;
        }
    }
}
