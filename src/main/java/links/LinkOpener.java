package links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.telegram.messenger.ApplicationLoader;

/**
 * Opens web links outside the app.
 */
public class LinkOpener {

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** An Intent that opens url in the app with this package; null when no such app handles it. */
    public static Intent getPackageIntent(String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent.resolveActivity(ApplicationLoader.applicationContext.getPackageManager()) != null ? intent : null;
    }
}
