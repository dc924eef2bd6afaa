/*
 * Decodes each resource bitmap lazily and keeps it in a SparseArray that this class never evicts.
 * Because get is synchronized, concurrent callers wait for one another and receive the same cached
 * Bitmap.
 */
package lib.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import org.telegram.messenger.ApplicationLoader;

/**
 * Bitmaps decoded from the app's resources, kept in memory by resource id.
 */
public class ImageCache {
    private static final ImageCache instance = new ImageCache();
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public static ImageCache getInstance() {
        return instance;
    }

    public synchronized Bitmap get(int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        // A failed decode returns null and stores null, so the same id is decoded again on its
        // next call.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(ApplicationLoader.applicationContext.getResources(), resId);
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }
}
