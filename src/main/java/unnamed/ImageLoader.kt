/*
 * One shared loader for remote images. load() tags the view with the url and serves a memory-cache
 * hit at once on the calling thread. Otherwise it shows the placeholder and downloads on one of
 * three pool threads with OkHttp, caches the decoded bitmap and posts it to the main thread. The
 * tag check there keeps a reused view from showing an older url's image.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import androidx.annotation.DrawableRes
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors

/**
 * Loads a remote image into an ImageView: shows [placeholder] first, downloads the url in the
 * background and keeps the decoded bitmaps in a small memory cache.
 */
object ImageLoader {

    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newFixedThreadPool(3)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The limit is in bytes: 8 MiB in total, each entry weighed by Bitmap.byteCount, so a 500x500
     * ARGB_8888 bitmap of 1,000,000 bytes takes about an eighth.
     */
    private val cache = object : LruCache<String, Bitmap>(8 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    @JvmStatic
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int) {
        // The tag is set before any early return, so a slower download for an earlier url can no
        // longer replace this view's image.
        view.setTag(R_TAG, url)
        if (url.isNullOrEmpty()) {
            view.setImageResource(placeholder)
            return
        }
        val cached = cache.get(url)
        if (cached != null) {
            view.setImageBitmap(cached)
            return
        }
        view.setImageResource(placeholder)
        executor.execute {
            val bitmap = download(url)
            // A failed download leaves the placeholder and caches nothing, so the next load
            // retries.
            if (bitmap != null) {
                cache.put(url, bitmap)
                mainHandler.post {
                    // the view may have been recycled for another url meanwhile
                    if (view.getTag(R_TAG) == url) {
                        view.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }

    private fun download(url: String): Bitmap? {
        return try {
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val bytes = response.body?.bytes() ?: return null
                // decodeByteArray returns null for data it cannot decode, which is then treated
                // like a failed download.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        } catch (e: Exception) {
            // Network and I/O exceptions are swallowed into null.
            null
        }
    }

    /**
     * Using a resource id as the tag key keeps this url apart from the view's plain tag.
     */
    private val R_TAG = com.bounty.wall.plus.rush.R.id.image_loader_url
}
