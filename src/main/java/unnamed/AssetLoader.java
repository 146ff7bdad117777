/*
 * Reads one named asset through a load method that a subclass supplies, passes either the result
 * or the IOException to the callback, and later frees that result through the subclass's unload.
 * release only acts on the value that a successful loadInto stored, so it does nothing before a
 * load has succeeded.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

public abstract class AssetLoader<T> implements AsyncRequest<T> {
    private static final String logTag = StringCipher.decrypt("");
    private final AssetManager assets;
    private final String fileName;
    private T data;

    public AssetLoader(AssetManager assets, String fileName) {
        this.assets = assets;
        this.fileName = fileName;
    }

    @Override
    public void release() {
        // This is null when loadInto never ran or its load failed, and release then returns at
        // once; an IOException thrown by unload is dropped.
        T local = this.data;
        if (local == null) {
            return;
        }
        try {
            this.unload(local);
        } catch (IOException e) {
        }
    }

    protected abstract T load(AssetManager manager, String fileName) throws
            IOException;

    protected abstract void unload(T data) throws IOException;

    @Override
    public void cancel() {

    }

    @Override
    public void loadInto(@NonNull Priority priority,
                         @NonNull AsyncRequest.ResultCallback<? super T> callback) {
        final T data;
        try {
            // The load runs on the calling thread, and the priority argument is not consulted.
            data = load(assets, fileName);
            this.data = data;
        } catch (IOException e) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, StringCipher.decrypt(""), e);
            }
            callback.onFailure(e);
            return;
        }

        callback.onSuccess(data);
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
