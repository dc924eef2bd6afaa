/*
 * Loads an image from a Uri without blocking the caller by handing back a placeholder at once and
 * doing the stream open and decode as a task on the given executor. A successful decode is pushed
 * into that same placeholder through the main Handler. The optional callback runs on the executor
 * thread, not the main one, so it can run before the posted swap has run.
 */
package com.fyber.fairbid.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import com.fyber.fairbid.PlaceholderDrawable
import java.io.InputStream
import java.net.URL
import java.util.concurrent.ExecutorService

/**
 * Async drawable loader for [Uri] sources.
 *
 *  1. Returns a [PlaceholderDrawable] immediately.
 *  2. Downloads + decodes the bitmap on the supplied executor.
 *  3. Swaps the decoded bitmap into the placeholder on the main thread.
 *  4. Optionally fires onFinishedCallback with the decoded bitmap, or null when
 *     nothing could be decoded.
 */
object DrawableLoader {

    /**
     * Delegates with width and height both 0, so the placeholder carries no preset size.
     */
    fun load(
        context: Context,
        uri: Uri,
        executor: ExecutorService,
        mainHandler: Handler,
        onFinishedCallback: ((Bitmap?) -> Unit)? = null
    ): Drawable = loadPreSized(context, uri, 0, 0, executor, mainHandler, onFinishedCallback)

    fun loadPreSized(
        context: Context,
        uri: Uri,
        width: Int,
        height: Int,
        executor: ExecutorService,
        mainHandler: Handler,
        onFinishedCallback: ((Bitmap?) -> Unit)? = null
    ): Drawable {
        val placeholder = PlaceholderDrawable(width, height)
        Logger.debug(
            "DrawableLoader - load requested " +
                "[uri=$uri size=${width}x$height scheme=${uri.scheme}] " +
                "— placeholder returned, downloading off-thread"
        )
        executor.execute {
            var bitmap: Bitmap? = null
            var error: Exception? = null
            Logger.debug("DrawableLoader - download started [uri=$uri]")
            try {
                // Only http and https go through URL.openStream; any other scheme, including a
                // null one, is opened through the ContentResolver.
                val stream: InputStream? = when (uri.scheme) {
                    "http", "https" -> URL(uri.toString()).openStream()
                    else            -> context.contentResolver.openInputStream(uri)
                }
                // use closes the stream after decoding; a null stream, or data BitmapFactory
                // cannot decode, leaves bitmap null.
                bitmap = stream?.use(BitmapFactory::decodeStream)
            } catch (e: Exception) {
                // The exception is kept rather than rethrown so the task still reaches the
                // callback, which then gets null.
                error = e
            }
            error?.let { Logger.debug("DrawableLoader - download/decode failed [uri=$uri]", it) }

            val finalBitmap = bitmap
            if (finalBitmap != null) {
                Logger.debug(
                    "DrawableLoader - decoded [uri=$uri " +
                        "bitmap=${finalBitmap.width}x${finalBitmap.height}] — posting swap to main"
                )
                // The final copy lets the lambda capture a non-null value, since bitmap is a var.
                mainHandler.post { applyBitmap(placeholder, context, finalBitmap) }
            } else {
                Logger.warn("DrawableLoader - no bitmap, icon stays empty [uri=$uri]")
            }
            onFinishedCallback?.invoke(finalBitmap)
        }
        return placeholder
    }

    @JvmStatic
    fun applyBitmap(placeholder: PlaceholderDrawable, context: Context, bitmap: Bitmap) {
        placeholder.setBitmap(context.resources, bitmap)
    }
}
