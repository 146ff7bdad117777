/*
 * Resolves an image URL on the caller's thread in three steps. First it serves the cached bitmap
 * if it is still live and its file still exists. Otherwise it downloads the file when it is
 * missing, then decodes, optionally blurs, caches and reports. The disk file is keyed by the URL
 * alone, so blurred and plain requests share one download, while the memory cache keeps them apart
 * under separate keys. Each return in load follows exactly one callback call.
 */
package sg.bigo.ads.common.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import sg.bigo.ads.common.BitmapHolder;
import sg.bigo.ads.common.CacheDirs;
import sg.bigo.ads.common.http.HttpClient;
import sg.bigo.ads.common.http.HttpResult;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.network.request.HttpRequest;
import sg.bigo.ads.common.network.request.RequestSource;
import sg.bigo.ads.common.network.response.HttpSuccess;
import sg.bigo.ads.common.utils.BitmapUtils;
import sg.bigo.ads.common.utils.FileUtils2;

/**
 * Loads an image from the network on the calling thread: kept in the download folder (named by the
 * URL's hash) and in the in-memory BitmapCache.
 */
public final class NetworkImageLoader {

    public static final int ERROR_DOWNLOAD = 1;
    public static final int ERROR_DECODE = 2;

    private NetworkImageLoader() {
    }

    /** {@code blur}: hand the image back blurred (BitmapUtils.blurBitmap). */
    public static void load(@NonNull String url, boolean blur, @NonNull ImageCallback callback) {
        // For a URL u, the blurred bitmap is cached as u + "#blur", yet it reads the same img_
        // file as the plain request for u.
        String cacheKey = blur ? url + "#blur" : url;
        // For example, a hashCode of 255 gives img_ff. A negative hash prints as eight hex digits,
        // since toHexString treats it as unsigned.
        File file = new File(CacheDirs.getDownloadDir(), "img_" + Integer.toHexString(url.hashCode()));
        BitmapCache cache = BitmapCache.Holder.getInstance();
        BitmapHolder cached = cache.get(cacheKey);
        // A recycled bitmap or a deleted file forces a reload, so a memory hit never reports a
        // path that is gone.
        if (cached != null && !cached.bitmap.isRecycled() && file.exists()) {
            callback.onSuccess(cached.bitmap, new ImageResult(file.getPath(), cached.mimeType));
            return;
        }
        // An existing file is reused without refetching, even when the memory entry was missing or
        // stale.
        if (!file.exists()) {
            String error = download(url, file);
            if (error != null) {
                callback.onFailure(ERROR_DOWNLOAD, error, url);
                return;
            }
        }
        BitmapHolder holder = BitmapUtils.decodeSampledBitmap(file.getPath());
        if (holder == null || holder.bitmap == null) {
            // Deleting the undecodable file makes the next call download again instead of failing
            // on the same bytes.
            file.delete();
            callback.onFailure(ERROR_DECODE, "decode failed", url);
            return;
        }
        Bitmap bitmap = holder.bitmap;
        // Blurring needs the app context. Without it, or when blurring returns null, the unblurred
        // bitmap is cached under the blur key.
        if (blur && AppContext.context != null) {
            Bitmap blurred = BitmapUtils.blurBitmap(AppContext.context, bitmap);
            if (blurred != null) {
                bitmap = blurred;
            }
        }
        cache.put(cacheKey, new BitmapHolder(bitmap, holder.mimeType, file.getPath()));
        callback.onSuccess(bitmap, new ImageResult(file.getPath(), holder.mimeType));
    }

    /** Returns null when the file was written, else what went wrong. */
    private static String download(String url, File file) {
        // Runs synchronously through HttpClient.execute. Any response that is not an HttpSuccess
        // counts as a failure.
        HttpResult result = HttpClient.execute(new HttpRequest(AppContext.context, new RequestSource(url)));
        if (!(result.response instanceof HttpSuccess)) {
            return result.exception != null ? result.exception.code + " " + result.exception.getMessage() : "no response";
        }
        HttpSuccess success = (HttpSuccess) result.response;
        // Writing to a .tmp file and renaming at the end means the final name appears only once
        // the file is complete, so file.exists() in load never sees a partial image.
        File temp = new File(file.getPath() + ".tmp");
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = success.inputStream;
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            FileUtils2.closeQuietly(out);
            temp.delete();
            return e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            FileUtils2.closeQuietly(out);
            // The response body is closed on every path, since execute leaves it open.
            success.close();
        }
        // A failed rename returns an error, which load reports as ERROR_DOWNLOAD.
        return temp.renameTo(file) ? null : "rename failed";
    }
}
