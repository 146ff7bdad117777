/*
 * Supplies raw InputStreams for asset files to the AssetLoader base class. load opens the path
 * through AssetManager, and unload closes the stream when the loader releases it.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetLoader<InputStream>  {
    public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    @NonNull
    public Class<InputStream> getType() {
        // The loader uses this type to match this fetcher to requests for InputStream data.
        return InputStream.class;
    }


    @Override
    protected void unload(InputStream data) throws IOException {
        data.close();
    }

    @Override
    protected InputStream load(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }

}
