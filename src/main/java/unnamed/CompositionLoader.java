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

import okio.BufferedSource;
import okio.Okio;

public class CompositionLoader {

    private static final Map<String, com.airbnb.lottie.LottieTask<LottieComposition>> compositionCache = new HashMap<>();
    private static final byte[] zipMagic = new byte[]{(byte) 80, (byte) 75, (byte) 3, (byte) 4};

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromUrl(Context context, String url) {
        return fromUrlTask(context, url, StringCipher.decrypt("")+ url);
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromAsset(Context context, String assetFileName) {
        return fromAssetTask(context, assetFileName, StringCipher.decrypt("")+ assetFileName);
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromRawRes(Context context, @RawRes int rawRes) {
        return fromRawResTask(context, rawRes, rawResCacheKey(context, rawRes));
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromJsonStream(InputStream stream, @Nullable String cacheKey) {
        return cachedTask(cacheKey, () -> parseStreamTask(stream, cacheKey));
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromAssetTask(Context context, String assetFileName, @Nullable String cacheKey) {
        Context appContext = context.getApplicationContext();
        return cachedTask(cacheKey, () -> parseAssetTask(appContext, assetFileName, cacheKey));
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromRawResTask(Context context, @RawRes int rawRes, @Nullable String cacheKey) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        Context appContext = context.getApplicationContext();
        return cachedTask(cacheKey, () -> parseRawResWeak(contextRef, appContext, rawRes, cacheKey));
    }

    public static com.airbnb.lottie.LottieTask<LottieComposition> fromUrlTask(Context context, String url, @Nullable String cacheKey) {
        return cachedTask(cacheKey, () -> fetchUrlResult(context, url, cacheKey));
    }

    @WorkerThread
    public static Result2<LottieComposition> fromAssetSync(Context context, String assetFileName) {
        return parseAssetFile(context, assetFileName, StringCipher.decrypt("")+assetFileName);
    }

    @WorkerThread
    public static Result2<LottieComposition> fromRawResSync(Context context, @RawRes int rawRes) {
        return parseRawRes(context, rawRes, rawResCacheKey(context, rawRes));
    }

    @WorkerThread
    public static Result2<LottieComposition> parseJsonStream(InputStream stream, @Nullable String cacheKey) {
        return parseJsonStreamInternal(stream, cacheKey, true);
    }

    @WorkerThread
    public static Result2<LottieComposition> parseJsonReader(JsonReader reader, @Nullable String cacheKey) {
        return parseJsonReaderInternal(reader, cacheKey, true);
    }

    @WorkerThread
    public static Result2<LottieComposition> parseZipStream(ZipInputStream stream, @Nullable String cacheKey) {
        try {
            return parseZipInternal(stream, cacheKey);
        } finally {
            Utils.closeQuietly(stream);
        }
    }

    private static Result2 parseStreamTask(InputStream stream, String cacheKey) throws Exception {
        return parseJsonStream(stream, cacheKey);
    }

    private static Result2 parseAssetTask(Context appContext, String assetFileName, String cacheKey) throws Exception {
        return parseAssetFile(appContext, assetFileName, cacheKey);
    }

    private static Result2 parseRawResWeak(WeakReference contextRef, Context appContext, int rawRes, String cacheKey) throws Exception {
        Context context = (Context) contextRef.get();
        if (context == null) {
            context = appContext;
        }
        return parseRawRes(context, rawRes, cacheKey);
    }

    private static Result2 fetchUrlResult(Context context, String url, String cacheKey) throws Exception {
        Result2<LottieComposition> result = NetworkFetcher.getInstance(context).fetchSync(url, cacheKey);
        if (cacheKey != null && result.getValue() != null) {
            ResponseCache.getInstance().put(cacheKey, result.getValue());
        }
        return result;
    }

    private static void onCompositionLoaded(String cacheKey, AtomicBoolean loaded, LottieComposition composition) {
        compositionCache.remove(cacheKey);
        loaded.set(true);
    }

    private static void onLoadFailed(String cacheKey, AtomicBoolean loaded, Throwable throwable) {
        compositionCache.remove(cacheKey);
        loaded.set(true);
    }

    private static Result2<LottieComposition> resultOf(LottieComposition composition) throws Exception {
        return new Result2<>(composition);
    }

    private static Boolean isZip(BufferedSource source) {
        try {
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
    public static Result2<LottieComposition> parseAssetFile(Context context, String assetFileName, @Nullable String cacheKey) {
        try {
            if (assetFileName.endsWith(StringCipher.decrypt("")) || assetFileName.endsWith(StringCipher.decrypt(""))) {
                return parseZipStream(new ZipInputStream(context.getAssets().open(assetFileName)), cacheKey);
            }
            return parseJsonStream(context.getAssets().open(assetFileName), cacheKey);
        } catch (IOException e) {
            return new Result2<>(e);
        }
    }

    private static String rawResCacheKey(Context context, @RawRes int rawRes) {
        String cacheKeyPrefix = StringCipher.decrypt("");
        String cacheKeySuffix = StringCipher.decrypt(isNightMode(context) ? "" : "");
        return cacheKeyPrefix + cacheKeySuffix + rawRes;
    }

    private static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @WorkerThread
    public static Result2<LottieComposition> parseRawRes(Context context, @RawRes int rawRes, @Nullable String cacheKey) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(context.getResources().openRawResource(rawRes)));
            if (isZip(source)) {
                return parseZipStream(new ZipInputStream(source.inputStream()), cacheKey);
            }
            return parseJsonStream(source.inputStream(), cacheKey);
        } catch (Resources.NotFoundException e) {
            return new Result2<>(e);
        }
    }

    @WorkerThread
    private static Result2<LottieComposition> parseJsonStreamInternal(InputStream stream, @Nullable String cacheKey, boolean closeStream) {
        try {
            return parseJsonReader(JsonReader.of(Okio.buffer(Okio.source(stream))), cacheKey);
        } finally {
            if (closeStream) {
                Utils.closeQuietly(stream);
            }
        }
    }

    private static Result2<LottieComposition> parseJsonReaderInternal(JsonReader reader, @Nullable String cacheKey, boolean closeStream) {
        try {
            LottieComposition composition = AnimationParser.parse(reader);
            if (cacheKey != null) {
                ResponseCache.getInstance().put(cacheKey, composition);
            }
            return new Result2<>(composition);
        } catch (Exception e) {
            return new Result2<>(e);
        } finally {
            if (closeStream) {
                Utils.closeQuietly(reader);
            }
        }
    }

    @WorkerThread
    private static Result2<LottieComposition> parseZipInternal(ZipInputStream stream, @Nullable String cacheKey) {
        LottieComposition composition = null;
        Map<String, Bitmap> images = new HashMap<>();
        try {
            for (ZipEntry entry = stream.getNextEntry(); entry != null; entry = stream.getNextEntry()) {
                String entryName = entry.getName();
                if (entryName.contains(StringCipher.decrypt(""))) {
                    stream.closeEntry();
                } else if (entry.getName().equalsIgnoreCase(StringCipher.decrypt(""))) {
                    stream.closeEntry();
                } else if (entry.getName().contains(StringCipher.decrypt(""))) {
                    composition = parseJsonReaderInternal(JsonReader.of(Okio.buffer(Okio.source(stream))), null, false).getValue();
                } else if (entryName.contains(StringCipher.decrypt(""))
                        || entryName.contains(StringCipher.decrypt(""))
                        || entryName.contains(StringCipher.decrypt(""))
                        || entryName.contains(StringCipher.decrypt(""))) {
                    String[] parts = entryName.split(StringCipher.decrypt(""));
                    String fileName = parts[parts.length - 1];
                    images.put(fileName, BitmapFactory.decodeStream(stream));
                } else {
                    stream.closeEntry();
                }
            }
        } catch (IOException e) {
            return new Result2<>(e);
        }
        if (composition == null) {
            return new Result2<>(new IllegalArgumentException(StringCipher.decrypt("")));
        }
        for (Map.Entry<String, Bitmap> imageEntry : images.entrySet()) {
            ImageAsset asset = findImageAsset(composition, imageEntry.getKey());
            if (asset != null) {
                asset.setBitmap(Utils.resizeBitmapIfNeeded(imageEntry.getValue(), asset.getWidth(), asset.getHeight()));
            }
        }
        for (Map.Entry<String, ImageAsset> assetEntry : composition.getImages().entrySet()) {
            if (assetEntry.getValue().getBitmap() == null) {
                return new Result2<>(new IllegalStateException(StringCipher.decrypt("") + assetEntry.getValue().getFileName()));
            }
        }
        if (cacheKey != null) {
            ResponseCache.getInstance().put(cacheKey, composition);
        }
        return new Result2<>(composition);
    }

    @Nullable
    private static ImageAsset findImageAsset(LottieComposition composition, String fileName) {
        for (ImageAsset asset : composition.getImages().values()) {
            if (asset.getFileName().equals(fileName)) {
                return asset;
            }
        }
        return null;
    }

    private static com.airbnb.lottie.LottieTask<LottieComposition> cachedTask(@Nullable String cacheKey, Callable<Result2<LottieComposition>> callable) {
        LottieComposition composition = cacheKey == null ? null : ResponseCache.getInstance().get(cacheKey);
        if (composition != null) {
            return new com.airbnb.lottie.LottieTask<>(() -> resultOf(composition));
        }
        if (cacheKey != null && compositionCache.containsKey(cacheKey)) {
            return compositionCache.get(cacheKey);
        }
        com.airbnb.lottie.LottieTask<LottieComposition> task = new com.airbnb.lottie.LottieTask<>(callable);
        if (cacheKey != null) {
            AtomicBoolean loaded = new AtomicBoolean(false);
            task.addListener(compositionHolder -> onCompositionLoaded(cacheKey, loaded, compositionHolder));
            task.addFailureListener(error -> onLoadFailed(cacheKey, loaded, error));
            if (!loaded.get()) {
                compositionCache.put(cacheKey, task);
            }
        }
        return task;
    }

}
