/*
 * Streams the thumbnail MediaStore keeps for a video uri. buildVideoFetcher pairs the uri with a
 * ContentUriStreamLoader that finds the thumbnail path through VideoThumbnailQuery. loadInto opens
 * that stream, wraps it with the orientation when one is known, and reports success or failure to
 * the callback. The opened stream is kept so that release can close it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.ExifOrientationStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the thumbnail MediaStore keeps for a video (or image) uri, turned upright from its
 * Exif orientation.
 */
public class DataFetcherFactory implements AsyncRequest<InputStream> {
  private static final String TAG = "MediaStoreThumbFetcher";

  private final Uri mediaStoreUri;
  private final ContentUriStreamLoader opener;
  /**
   * Set by loadInto and closed in release; null before any load or when no stream was opened.
   */
  private InputStream inputStream;

  DataFetcherFactory(Uri mediaStoreUri, ContentUriStreamLoader opener) {
    this.mediaStoreUri = mediaStoreUri;
    this.opener = opener;
  }

  public static DataFetcherFactory buildVideoFetcher(Context context, Uri uri) {
    ContentResolver resolver = context.getContentResolver();
    ContentUriStreamLoader opener =
        new ContentUriStreamLoader(
            Glide.get(context).getRegistry().getImageHeaderParsers(),
            new VideoThumbnailQuery(resolver),
            Glide.get(context).getArrayPool(),
            resolver);
    return new DataFetcherFactory(uri, opener);
  }

  @Override
  public void loadInto(
      @NonNull Priority priority, @NonNull ResultCallback<? super InputStream> callback) {
    try {
      // Only FileNotFoundException is caught here, so a missing thumbnail reaches the callback as
      // onFailure rather than as a thrown exception.
      inputStream = openThumbInputStream();
    } catch (FileNotFoundException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to find thumbnail file", e);
      }
      callback.onFailure(e);
      return;
    }
    callback.onSuccess(inputStream);
  }

  private InputStream openThumbInputStream() throws FileNotFoundException {
    InputStream result = opener.openStream(mediaStoreUri);
    // -1 means no known orientation. It stays -1 when no stream was opened, so nothing is wrapped
    // around null.
    int orientation = -1;
    if (result != null) {
      orientation = opener.getImageOrientation(mediaStoreUri);
    }
    if (orientation != -1) {
      // Wraps the stream with the orientation the loader read, so the decoded thumbnail can be
      // turned upright.
      result = new ExifOrientationStream(result, orientation);
    }
    return result;
  }

  @Override
  public void release() {
    if (inputStream != null) {
      // A failed close is ignored, because release neither returns nor throws anything that could
      // report it.
      try {
        inputStream.close();
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  @Override
  public void cancel() {
    // Nothing to cancel: the thumbnail is read in one step.
  }

  @NonNull
  @Override
  public Class<InputStream> getType() {
    return InputStream.class;
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  /** Finds the path of the mini thumbnail MediaStore made for a video. */
  static class VideoThumbnailQuery implements CursorProvider {
    private static final String[] PATH_PROJECTION = {MediaStore.Video.Thumbnails.DATA};
    /**
     * Selects the mini-thumbnail row whose video id matches the single argument that query
     * supplies.
     */
    private static final String PATH_SELECTION =
        MediaStore.Video.Thumbnails.KIND
            + " = "
            + MediaStore.Video.Thumbnails.MINI_KIND
            + " AND "
            + MediaStore.Video.Thumbnails.VIDEO_ID
            + " = ?";

    private final ContentResolver contentResolver;

    VideoThumbnailQuery(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public Cursor query(Uri uri) {
      // Takes the last path segment as the video id; for example, a uri ending in /media/42
      // queries the thumbnails of video 42.
      String videoId = uri.getLastPathSegment();
      return contentResolver.query(
          MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
          PATH_PROJECTION,
          PATH_SELECTION,
          new String[] {videoId},
          null /*sortOrder*/);
    }
  }
}
