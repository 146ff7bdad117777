/*
 * Glide model loader for MediaStore video Uris that only serves thumbnail-sized requests. When the
 * frame-time option equals -1, it pairs an ObjectKey for the Uri with a video fetcher. The nested
 * Factory lets Glide's registry create loaders.
 */
package unnamed;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.load.Options;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public UriStreamLoader(Context context) {
    // Only the application context is kept, so a loader that outlives an Activity does not hold
    // that Activity.
    this.context = context.getApplicationContext();
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(
          @NonNull Uri uri, int width, int height, @NonNull Options options) {

    // Both tests must pass. For example, a thumbnail-size request with no frame-time option gets
    // null, and Glide then tries other loaders.
    if (MediaStoreUtil.isThumbnailSize(width, height)
            && isDurationUnset(options)) {
      return new LoadData<>(new ObjectKey(uri), DataFetcherFactory.buildVideoFetcher(context, uri));
    }
    return null;
  }

  private boolean isDurationUnset(Options options) {
    Long duration = options.get(VideoFrameDecoder.timeOption);
    // A missing option counts as not unset here, so only an explicit -1 qualifies. For example, 0
    // gives false and -1 gives true.
    return duration != null && duration == -1;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // handles only checks that the Uri is a MediaStore video; buildLoadData can still return null
    // for it.
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriStreamLoader(context);
    }
  }
}
