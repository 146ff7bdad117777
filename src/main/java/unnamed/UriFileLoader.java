/*
 * Turns content Uris into Files. handles accepts only media-store Uris. buildLoadData pairs an
 * ObjectKey of the Uri with a FileFetcher, and the fetcher reads one column for the first row
 * through the ContentResolver and returns that value as a File path. The nested factory builds a
 * new loader for its context on each call.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.io.File;
import java.io.FileNotFoundException;

/** Loads a {@link File} for a given uri. */
public final class UriFileLoader implements ModelLoader<Uri, File> {
  private final Context context;

  public UriFileLoader(Context context) {
    this.context = context;
  }

  @Override
  public ModelLoader.LoadData<File> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Width, height and options are ignored, and the key is the Uri alone, so requests for the
    // same Uri at different sizes share a key.
    return new ModelLoader.LoadData<>(new ObjectKey(uri), new FileFetcher(context, uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreUri(uri);
  }

  /** Factory for loading {@link File}s from {@link Uri}s. */
  public static final class UriFileLoaderFactory implements ModelLoaderFactory<Uri, File> {
    private final Context context;

    public UriFileLoaderFactory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, File> build(MultiModelLoaderFactory unused) {
      // The argument is ignored, and each loader it builds shares the factory's context.
      return new UriFileLoader(context);
    }
  }

  private static class FileFetcher implements AsyncRequest<File> {
    /**
     * The projection has one column, and loadInto reads the same column by name.
     */
    private static final String[] PROJECTION = new String[] {StringDecoder2.decrypt("")};
    private final Context context;
    private final Uri uri;

    FileFetcher(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
    }

    @Override
    public void loadInto(@NonNull Priority priority, @NonNull AsyncRequest.ResultCallback<? super File> callback) {
      // The query runs synchronously inside loadInto, so the callback fires before the method
      // returns.
      Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);

      String filePath = null;
      if (cursor != null) {
        try {
          // Only the first row is read, and an empty cursor leaves the path null.
          if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder2.decrypt(""));
            filePath = cursor.getString(columnIndex);
          }
        } finally {
          // The cursor is closed even when getColumnIndexOrThrow throws because the column is
          // absent.
          cursor.close();
        }
      }

      // A null cursor, no rows, or a null or empty value all fail with the Uri in the message. The
      // file itself is never checked for existence.
      if (TextUtils.isEmpty(filePath)) {
        callback.onFailure(new FileNotFoundException(StringDecoder2.decrypt("") + uri));
        return;
      }

      callback.onSuccess(new File(filePath));
    }

    /**
     * There is nothing to cancel, because loadInto finishes its work before it returns.
     */
    @Override
    public void cancel() {
      // Do nothing.
    }

    /**
     * The cursor is already closed inside loadInto, so there is nothing left to release.
     */
    @Override
    public void release() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<File> getType() {
      return File.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      // The result is reported as coming from a local source.
      return DataSource.LOCAL;
    }
  }
}
