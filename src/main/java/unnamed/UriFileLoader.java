package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

/** Loads a {@link File} for a given uri. */
public final class UriFileLoader implements k350NDr<Uri, File> {
  private final Context context;

  public UriFileLoader(Context context) {
    this.context = context;
  }

  @Override
  public k350NDr.Dj2fj3d8<File> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull FieN options) {
    return new k350NDr.Dj2fj3d8<>(new UriKey(uri), new FileFetcher(context, uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUriCheck.isMediaStoreUri(uri);
  }

  /** Factory for loading {@link File}s from {@link Uri}s. */
  public static final class UriFileLoaderFactory implements QFAY29e9<Uri, File> {
    private final Context context;

    public UriFileLoaderFactory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public k350NDr<Uri, File> build(hr unused) {
      return new UriFileLoader(context);
    }
  }

  private static class FileFetcher implements Emy4<File> {
    private static final String[] PROJECTION = new String[] {StringDecoder2.decrypt("")};
    private final Context context;
    private final Uri uri;

    FileFetcher(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
    }

    @Override
    public void loadInto(@NonNull e4hrV3 priority, @NonNull Emy4.Dj2fj3d8<? super File> callback) {
      Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);

      String filePath = null;
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder2.decrypt(""));
            filePath = cursor.getString(columnIndex);
          }
        } finally {
          cursor.close();
        }
      }

      if (TextUtils.isEmpty(filePath)) {
        callback.onFailure(new FileNotFoundException(StringDecoder2.decrypt("") + uri));
        return;
      }

      callback.onSuccess(new File(filePath));
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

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
    public g36n0 getDataSource() {
      return g36n0.l9;
    }
  }
}
