/*
 * Glide DiskCache that stores nothing: get always returns null, so every lookup misses, and put,
 * delete and clear do nothing.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class NullFileProvider implements DiskCache {
    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public void put(Key key, Writer callback) {
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public void clear() {
    }
}
