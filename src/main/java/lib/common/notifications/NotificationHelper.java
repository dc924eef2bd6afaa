/*
 * Builds and posts one notification on the "ads" channel after downloading its large icon and big
 * picture over HTTP. show creates the channel on Android O and later, assembles the builder, and
 * notifies under the caller's id, so reusing an id replaces the earlier notification. load
 * downloads synchronously, so show blocks on both downloads before anything is posted.
 */
package lib.common.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.telvetec.Models.IntentAction;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.messenger.LocaleController;

import tg.televpn.messenger.R;

/**
 * Shows a system notification whose tap runs the first action's Intent.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "ads";
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * image (a url) becomes the expanded picture and icon (a url) the large icon, each when it loads.
     * A null sound keeps the channel's sound.
     */
    public void show(String title, String text, String image, ArrayList<IntentAction> actions, String icon,
                     Uri sound, boolean ongoing, int id, boolean autoCancel) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps its user settings, so this can run on
            // every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    LocaleController.getString("AppName", R.string.AppName), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // actions must hold at least one entry, because get(0) throws on an empty list. The id
        // doubles as the PendingIntent request code, so each notification id keeps its own tap
        // Intent, and FLAG_UPDATE_CURRENT replaces the extras when an id repeats.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(load(icon))
                .setOngoing(ongoing)
                .setAutoCancel(autoCancel)
                .setContentIntent(PendingIntent.getActivity(context, id, actions.get(0).getIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Bitmap picture = load(image);
        if (picture != null) builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        // On Android O and later the channel's sound applies, so this setting only affects older
        // devices.
        if (sound != null) builder.setSound(sound);
        manager.notify(id, builder.build());
    }

    /** Downloads and decodes an image; null when the url is empty or the download fails. */
    private static Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // try-with-resources closes the response. An invalid url, a null body or a network error
        // all end up in the catch and give null, and undecodable bytes also give null.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }
}
