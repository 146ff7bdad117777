/*
 * A Glide ModelLoader that accepts a Uri only when its scheme is in a fixed set of schemes. It
 * loads the Uri by wrapping its string form in a FetchRequest and delegating to the
 * FetchRequest-to-InputStream loader that Glide's MultiModelLoaderFactory supplies. The nested
 * Factory builds that delegate.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FetchUriLoader implements ModelLoader<Uri, InputStream> {
    private static final Set<String> ALLOWED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(StringCipher.decrypt(""), StringCipher.decrypt(""))));
    private final ModelLoader<FetchRequest, InputStream> modelLoader;

    public FetchUriLoader(ModelLoader<FetchRequest, InputStream> modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // getScheme returns null for a Uri without a scheme, and such a Uri matches only if null
        // is in the set.
        return ALLOWED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        // Width, height and options pass through unchanged; only the model is converted, using the
        // Uri's full string form.
        return modelLoader.buildLoadData(new FetchRequest(model.toString()), width, height, options);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new FetchUriLoader(multiFactory.build(FetchRequest.class, InputStream.class));
        }

    }
}
