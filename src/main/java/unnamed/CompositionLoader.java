/*
 * Loads Lottie animations from URLs, assets, raw resources, JSON streams, JSON readers and zip
 * archives. Each source can be loaded as an asynchronous LottieTask or as a synchronous
 * LottieResult. Every task factory goes through cachedTask, which first returns a finished
 * composition from ResponseCache, then reuses a task already running under the same key, and only
 * otherwise starts the given loader. Asset and raw-resource loading pick either the JSON path or
 * the zip path, and both end in parseJsonReaderInternal, which stores the parsed composition in
 * ResponseCache when a key is given. Parse and I/O errors come back inside a LottieResult instead
 * of being thrown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.parser.LottieCompositionMoshiParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;

import okio.BufferedSource;
import okio.Okio;

public class CompositionLoader {

    /**
     * Running tasks by cache key, shared by all callers. cachedTask adds an entry, and the task's
     * success or failure listener removes it, so finished tasks drop out of the map.
     */
    private static final Map<String, com.airbnb.lottie.LottieTask<LottieComposition>> compositionCache = new HashMap<>();
    /**
     * Leading bytes that isZip compares against the start of a raw resource to choose the zip
     * parser.
     */
    private static final byte[] zipMagic = new byte[]{(byte) 80, (byte) 75, (byte) 3, (byte) 4};

    /**
     * The key is the url behind a fixed prefix, so repeated calls for one url share a cached or
     * running result.
     */
    public static com.airbnb.lottie.LottieTask<LottieComposition> fromUrl(Context context, String url) {
        return fromUrlTask(context, url, StringCipher.decrypt("")+ url);
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromAsset(Context context, String assetFileName) {
        return fromAssetTask(context, assetFileName, StringCipher.decrypt("")+ assetFileName);
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromRawRes(Context context, @RawRes int rawRes) {
        // The key combines the resource id with the night-mode state of the passed context (see
        // rawResCacheKey).
        return fromRawResTask(context, rawRes, rawResCacheKey(context, rawRes));
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromJsonStream(InputStream stream, @Nullable String cacheKey) {
        // The stream is read only if nothing is cached or running under the key. A null key always
        // starts a new parse.
        return cachedTask(cacheKey, () -> parseStreamTask(stream, cacheKey));
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromAssetTask(Context context, String assetFileName, @Nullable String cacheKey) {
        // Only the application context is captured, so the task does not keep the caller's context
        // alive.
        Context appContext = context.getApplicationContext();
        return cachedTask(cacheKey, () -> parseAssetTask(appContext, assetFileName, cacheKey));
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromRawResTask(Context context, @RawRes int rawRes, @Nullable String cacheKey) {
        // The caller's context is held weakly for the resource lookup. The application context is
        // the fallback once that context has been collected.
        WeakReference<Context> contextRef = new WeakReference<>(context);
        Context appContext = context.getApplicationContext();
        return cachedTask(cacheKey, () -> parseRawResWeak(contextRef, appContext, rawRes, cacheKey));
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromUrlTask(Context context, String url, @Nullable String cacheKey) {
        return cachedTask(cacheKey, () -> fetchUrlResult(context, url, cacheKey));
    }

    @WorkerThread
    public static LottieResult<LottieComposition> fromAssetSync(Context context, String assetFileName) {
        // Runs on the calling thread and bypasses cachedTask. The key is used only to store the
        // parsed result.
        return parseAssetFile(context, assetFileName, StringCipher.decrypt("")+assetFileName);
    }

    @WorkerThread
    public static LottieResult<LottieComposition> fromRawResSync(Context context, @RawRes int rawRes) {
        return parseRawRes(context, rawRes, rawResCacheKey(context, rawRes));
    }

    @WorkerThread
    public static LottieResult<LottieComposition> parseJsonStream(InputStream stream, @Nullable String cacheKey) {
        // Passes true, so the stream is closed after parsing whether parsing succeeded or not.
        return parseJsonStreamInternal(stream, cacheKey, true);
    }

    @WorkerThread
    public static LottieResult<LottieComposition> parseJsonReader(JsonReader reader, @Nullable String cacheKey) {
        return parseJsonReaderInternal(reader, cacheKey, true);
    }

    @WorkerThread
    public static LottieResult<LottieComposition> parseZipStream(ZipInputStream stream, @Nullable String cacheKey) {
        try {
            return parseZipInternal(stream, cacheKey);
        } finally {
            // The zip stream is closed once the entries have been processed, including when
            // parsing fails.
            Utils.closeQuietly(stream);
        }
    }

    private static LottieResult parseStreamTask(InputStream stream, String cacheKey) throws Exception {
        return parseJsonStream(stream, cacheKey);
    }

    private static LottieResult parseAssetTask(Context appContext, String assetFileName, String cacheKey) throws Exception {
        return parseAssetFile(appContext, assetFileName, cacheKey);
    }

    private static LottieResult parseRawResWeak(WeakReference contextRef, Context appContext, int rawRes, String cacheKey) throws Exception {
        Context context = (Context) contextRef.get();
        // If the original context was garbage collected before the task ran, resources are read
        // through the application context instead.
        if (context == null) {
            context = appContext;
        }
        return parseRawRes(context, rawRes, cacheKey);
    }

    private static LottieResult fetchUrlResult(Context context, String url, String cacheKey) throws Exception {
        LottieResult<LottieComposition> result = L.networkFetcher(context).fetchSync(url, cacheKey);
        // Only a successful fetch with a key is cached; a failed result is returned unchanged.
        if (cacheKey != null && result.getValue() != null) {
            ResponseCache.getInstance().put(cacheKey, result.getValue());
        }
        return result;
    }

    private static void onCompositionLoaded(String cacheKey, AtomicBoolean loaded, LottieComposition composition) {
        // Drops the running entry so later requests for this key look in ResponseCache. The flag
        // tells cachedTask that the task has already finished.
        compositionCache.remove(cacheKey);
        loaded.set(true);
    }

    private static void onLoadFailed(String cacheKey, AtomicBoolean loaded, Throwable throwable) {
        compositionCache.remove(cacheKey);
        loaded.set(true);
    }

    private static LottieResult<LottieComposition> resultOf(LottieComposition composition) throws Exception {
        return new LottieResult<>(composition);
    }

    private static Boolean isZip(BufferedSource source) {
        try {
            // peek reads ahead without consuming, so source still starts at its first byte for
            // whichever parser runs next.
            BufferedSource peekSource = source.peek();
            for (byte magicByte : zipMagic) {
                if (peekSource.readByte() != magicByte) {
                    return Boolean.FALSE;
                }
            }
            peekSource.close();
            return Boolean.TRUE;
        } catch (NoSuchMethodError ignored) {
            return Boolean.FALSE;
        } catch (Exception e) {
            AppLog.logWarning(StringCipher.decrypt(""), e);
            return Boolean.FALSE;
        }
    }

    @WorkerThread
    public static LottieResult<LottieComposition> parseAssetFile(Context context, String assetFileName, @Nullable String cacheKey) {
        try {
            // The parser is chosen only from how the file name ends, checked against two suffixes.
            // Any other name is parsed as JSON.
            if (assetFileName.endsWith(StringCipher.decrypt("")) || assetFileName.endsWith(StringCipher.decrypt(""))) {
                return parseZipStream(new ZipInputStream(context.getAssets().open(assetFileName)), cacheKey);
            }
            return parseJsonStream(context.getAssets().open(assetFileName), cacheKey);
        } catch (IOException e) {
            return new LottieResult<>(e);
        }
    }

    private static String rawResCacheKey(Context context, @RawRes int rawRes) {
        String cacheKeyPrefix = StringCipher.decrypt("");
        // The middle part is picked by isNightMode, so the key follows the current uiMode of the
        // passed context.
        String cacheKeySuffix = StringCipher.decrypt(isNightMode(context) ? "" : "");
        return cacheKeyPrefix + cacheKeySuffix + rawRes;
    }

    private static boolean isNightMode(Context context) {
        // Masks uiMode down to its night bits; only the "yes" value counts as night.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @WorkerThread
    public static LottieResult<LottieComposition> parseRawRes(Context context, @RawRes int rawRes, @Nullable String cacheKey) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(context.getResources().openRawResource(rawRes)));
            // The format is detected from the content, because only a resource id is available
            // here and no file name.
            if (isZip(source)) {
                return parseZipStream(new ZipInputStream(source.inputStream()), cacheKey);
            }
            return parseJsonStream(source.inputStream(), cacheKey);
        } catch (Resources.NotFoundException e) {
            return new LottieResult<>(e);
        }
    }

    @WorkerThread
    private static LottieResult<LottieComposition> parseJsonStreamInternal(InputStream stream, @Nullable String cacheKey, boolean closeStream) {
        try {
            return parseJsonReader(JsonReader.of(Okio.buffer(Okio.source(stream))), cacheKey);
        } finally {
            // closeStream lets internal callers keep the underlying stream open; the public
            // parseJsonStream always passes true.
            if (closeStream) {
                Utils.closeQuietly(stream);
            }
        }
    }

    private static LottieResult<LottieComposition> parseJsonReaderInternal(JsonReader reader, @Nullable String cacheKey, boolean closeStream) {
        try {
            // Any exception from the parser, including malformed JSON, is caught below and
            // returned as a failed result.
            LottieComposition composition = LottieCompositionMoshiParser.parse(reader);
            if (cacheKey != null) {
                // A successful parse is stored under the key before it is returned; later
                // cachedTask lookups find it there.
                ResponseCache.getInstance().put(cacheKey, composition);
            }
            return new LottieResult<>(composition);
        } catch (Exception e) {
            return new LottieResult<>(e);
        } finally {
            // The zip path passes false, because closing the reader would also close the
            // ZipInputStream and stop reading the remaining entries.
            if (closeStream) {
                Utils.closeQuietly(reader);
            }
        }
    }

    @WorkerThread
    private static LottieResult<LottieComposition> parseZipInternal(ZipInputStream stream, @Nullable String cacheKey) {
        // Stays null until an entry matches the JSON branch. A later matching entry replaces it,
        // and a failed parse sets it back to null.
        LottieComposition composition = null;
        // Decoded images wait here, keyed by the last part of their entry path, until the
        // composition is known. This way the order of entries in the archive does not matter.
        Map<String, Bitmap> images = new HashMap<>();
        try {
            for (ZipEntry entry = stream.getNextEntry(); entry != null; entry = stream.getNextEntry()) {
                String entryName = entry.getName();
                // The branches are tested in order, so an entry that matches an earlier pattern is
                // never parsed as JSON or decoded as an image.
                if (entryName.contains(StringCipher.decrypt(""))) {
                    stream.closeEntry();
                } else if (entry.getName().equalsIgnoreCase(StringCipher.decrypt(""))) {
                    stream.closeEntry();
                } else if (entry.getName().contains(StringCipher.decrypt(""))) {
                    // Passes a null key and false, so this entry is not cached on its own and
                    // cannot close the archive stream.
                    composition = parseJsonReaderInternal(JsonReader.of(Okio.buffer(Okio.source(stream))), null, false).getValue();
                } else if (entryName.contains(StringCipher.decrypt(""))
                        || entryName.contains(StringCipher.decrypt(""))
                        || entryName.contains(StringCipher.decrypt(""))
                        || entryName.contains(StringCipher.decrypt(""))) {
                    // Only the last piece of the split path is kept, so images with the same file
                    // name in different folders overwrite each other in the map.
                    String[] parts = entryName.split(StringCipher.decrypt(""));
                    String fileName = parts[parts.length - 1];
                    // ZipInputStream stops at the end of the entry, so decodeStream reads only
                    // this entry's bytes. A bitmap that cannot be decoded is stored as null.
                    images.put(fileName, BitmapFactory.decodeStream(stream));
                } else {
                    stream.closeEntry();
                }
            }
        } catch (IOException e) {
            return new LottieResult<>(e);
        }
        // An archive without a usable JSON entry fails here, before any images are matched.
        if (composition == null) {
            return new LottieResult<>(new IllegalArgumentException(StringCipher.decrypt("")));
        }
        // Images with no matching asset file name are dropped. Matched images are scaled to the
        // asset's declared width and height if needed.
        for (Map.Entry<String, Bitmap> imageEntry : images.entrySet()) {
            LottieImageAsset asset = findImageAsset(composition, imageEntry.getKey());
            if (asset != null) {
                asset.setBitmap(Utils.resizeBitmapIfNeeded(imageEntry.getValue(), asset.getWidth(), asset.getHeight()));
            }
        }
        // Every image asset the composition declares must have a bitmap. Otherwise the whole load
        // fails, naming the first asset found without one.
        for (Map.Entry<String, LottieImageAsset> assetEntry : composition.getImages().entrySet()) {
            if (assetEntry.getValue().getBitmap() == null) {
                return new LottieResult<>(new IllegalStateException(StringCipher.decrypt("") + assetEntry.getValue().getFileName()));
            }
        }
        // Caching happens only after all checks pass, so an incomplete composition is never
        // stored.
        if (cacheKey != null) {
            ResponseCache.getInstance().put(cacheKey, composition);
        }
        return new LottieResult<>(composition);
    }

    @Nullable
    private static LottieImageAsset findImageAsset(LottieComposition composition, String fileName) {
        // A linear scan by exact, case-sensitive file name; the first match wins.
        for (LottieImageAsset asset : composition.getImages().values()) {
            if (asset.getFileName().equals(fileName)) {
                return asset;
            }
        }
        return null;
    }

    private static com.airbnb.lottie.LottieTask<LottieComposition> cachedTask(@Nullable String cacheKey, Callable<LottieResult<LottieComposition>> callable) {
        // A finished composition under the key skips all loading: the returned task only wraps it.
        LottieComposition composition = cacheKey == null ? null : ResponseCache.getInstance().get(cacheKey);
        if (composition != null) {
            return new com.airbnb.lottie.LottieTask<>(() -> resultOf(composition));
        }
        // A load already running for this key is shared, so concurrent requests read the source
        // once.
        if (cacheKey != null && compositionCache.containsKey(cacheKey)) {
            return compositionCache.get(cacheKey);
        }
        com.airbnb.lottie.LottieTask<LottieComposition> task = new com.airbnb.lottie.LottieTask<>(callable);
        if (cacheKey != null) {
            AtomicBoolean loaded = new AtomicBoolean(false);
            // The listeners clear the map entry on either outcome. If they run during registration
            // because the task has already finished, the flag is set and the check below keeps the
            // finished task out of the map.
            task.addListener(compositionHolder -> onCompositionLoaded(cacheKey, loaded, compositionHolder));
            task.addFailureListener(error -> onLoadFailed(cacheKey, loaded, error));
            if (!loaded.get()) {
                compositionCache.put(cacheKey, task);
            }
        }
        return task;
    }

}
