/*
 * Loads a java.net.URL as an InputStream by wrapping it in a FetchRequest and handing it to
 * whichever loader is registered for FetchRequest. Its Factory obtains that delegate from the
 * registry.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public class UrlModelLoader implements ModelLoader<URL, InputStream> {

    private final ModelLoader<FetchRequest, InputStream> delegate;

    public UrlModelLoader(ModelLoader<FetchRequest, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handles(@NonNull URL url) {
        // Accepts every URL without inspecting it.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL url, int width, int height,
            @NonNull Options options) {
        // Width, height and options reach the delegate unchanged; only the model is converted.
        return delegate.buildLoadData(new FetchRequest(url), width, height, options);
    }

    public static class Factory implements ModelLoaderFactory<URL, InputStream> {

        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory options) {
            // Asks the passed multi-model factory for the loader registered from FetchRequest to
            // InputStream.
            return new UrlModelLoader(options.build(FetchRequest.class, InputStream.class));
        }
    }
}
