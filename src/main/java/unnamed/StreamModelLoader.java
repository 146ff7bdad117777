/*
 * A Glide model loader that turns a FetchRequest into InputStream load data backed by an
 * HttpDataFetcher. The Factory owns one ModelCache of up to 500 entries and passes it to every
 * loader it builds. As a result, equal requests resolve to the first cached instance across all
 * those loaders. The timeout option, default 2500, is read from the request Options on each load.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelCache;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * Builds stream load data for a request, reusing an equal cached request when one exists.
 */
public class StreamModelLoader implements ModelLoader<FetchRequest, InputStream> {
    public static final Option<Integer> timeout =
            Option.memory(StringCipher.decrypt(""), 2500);
    @Nullable
    private final ModelCache<FetchRequest, FetchRequest> modelCache;

    public StreamModelLoader(@Nullable ModelCache<FetchRequest, FetchRequest> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull FetchRequest model, int width, int height,
                                               @NonNull Options options) {
        if (modelCache != null) {
            // The cache key uses width and height 0, so one request loaded at 100x100 and at
            // 200x200 shares a single entry.
            FetchRequest cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                model = cached;
            }
        }

        // Because the option has a default, get returns 2500 when the request never set it, so the
        // unboxing gets a value.
        int timeout = options.get(StreamModelLoader.timeout);

        return new LoadData<>(model, new HttpDataFetcher(model, timeout));
    }

    @Override
    public boolean handles(@NonNull FetchRequest model) {
        // Accepts every FetchRequest without inspecting it.
        return true;
    }

    /**
     * A single cache per factory means every loader it builds shares one request cache.
     */
    public static class Factory implements ModelLoaderFactory<FetchRequest, InputStream> {
        private final ModelCache<FetchRequest, FetchRequest> modelCache = new ModelCache<>(500);

        @NonNull
        @Override
        public ModelLoader<FetchRequest, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StreamModelLoader(modelCache);
        }
    }
}
