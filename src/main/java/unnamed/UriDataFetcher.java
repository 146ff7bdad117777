package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A base {@link AsyncRequest} for loading data from a {@link android.net.Uri}.
 *
 * <p> Subclasses must implement {@link #openResource(Uri, ContentResolver)} and
 * {@link #closeResource(Object)}. </p>
 *
 * @param <T> The type of data that will be loaded.
 */
public abstract class UriDataFetcher<T> implements AsyncRequest<T> {
    private static final String TAG = StringCipher.decrypt("");
    private final Uri uri;
    private final ContentResolver resolver;
    private T data;

    public UriDataFetcher(ContentResolver contentResolver, Uri uri) {
        this.resolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public void cancel() {
        // No operation
    }

    @Override
    public void release() {
        if (data != null) {
            try {
                closeResource(data);
            } catch (IOException e) {
                // Ignored
            }
        }
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadInto(@NonNull Priority priority,
                                 @NonNull ResultCallback<? super T> callback) {
        try {
            data = openResource(uri, resolver);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, StringCipher.decrypt(""), e);
            }
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(data);
    }

    /**
     * Subclasses must implement this method to open a {@code T} to load.
     */
    protected abstract T openResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException;

    /**
     * Subclasses must implement this method to close the opened data.
     */
    protected abstract void closeResource(T data) throws IOException;
}
