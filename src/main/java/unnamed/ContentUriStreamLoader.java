/*
 * Opens the image data behind a content Uri. It asks a CursorProvider for a file path, checks that
 * path through a FileChecker, and opens the file through the ContentResolver. It also reads an
 * image's orientation with Glide's header parsers. openStream returns null rather than throwing
 * when no path is found or the file is absent or empty, so callers must handle a null stream. The
 * FileChecker can be injected; the shorter constructor uses one shared default instance.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class ContentUriStreamLoader {
  private static final FileChecker DEFAULT_FILE_CHECKER = new FileChecker();
  private static final String LOG_TAG = StringCipher.decrypt("");

  private final ArrayPool arrayPool;
  private final ContentResolver contentResolver;
  private final FileChecker fileChecker;
  private final List<ImageHeaderParser> parsers;
  private final CursorProvider uriQuerier;

  ContentUriStreamLoader(
      List<ImageHeaderParser> parsers,
      CursorProvider uriQuerier,
      ArrayPool arrayPool,
      ContentResolver contentResolver) {
    this(parsers, DEFAULT_FILE_CHECKER, uriQuerier, arrayPool, contentResolver);
  }

  ContentUriStreamLoader(
      List<ImageHeaderParser> parsers,
      FileChecker fileChecker,
      CursorProvider uriQuerier,
      ArrayPool arrayPool,
      ContentResolver contentResolver) {
    this.fileChecker = fileChecker;
    this.uriQuerier = uriQuerier;
    this.arrayPool = arrayPool;
    this.contentResolver = contentResolver;
    this.parsers = parsers;
  }

  /**
   * Reads column 0 of the first row as the path. Returns null when the query yields no cursor or
   * no rows. The finally block closes the cursor on every exit, including exceptions thrown by the
   * query or getString.
   */
  @Nullable
  private String queryFilePath(@NonNull Uri uri) {
    String filePath;
    Cursor cursor = null;
    try {
      cursor = uriQuerier.query(uri);
      if (cursor == null) {
        return null;
      }
      if (cursor.moveToFirst()) {
        filePath = cursor.getString(0);
      } else {
        return null;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return filePath;
  }

  /**
   * Returns whatever orientation the parsers report for the opened stream, or -1 when opening or
   * parsing throws IOException or NullPointerException. The stream is closed in finally, and any
   * error from close is ignored so it cannot replace the result.
   */
  int getImageOrientation(Uri imageUri) {
    InputStream is = null;
    try {
      is = contentResolver.openInputStream(imageUri);
      return ImageHeaderParserUtils.getOrientation(parsers, is, arrayPool);
    } catch (IOException | NullPointerException e) {
      if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
        Log.d(LOG_TAG, StringCipher.decrypt("") + imageUri, e);
      }
      return -1;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // Ignored.
        }
      }
    }
  }

  public InputStream openStream(Uri uri) throws FileNotFoundException {
    String filePath = queryFilePath(uri);
    // Both a null path and an empty path end here with a null stream.
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }

    File file = fileChecker.toFile(filePath);
    // A zero-length file is treated the same as a missing one, so openStream returns null rather
    // than an empty stream.
    if (!isNonEmptyFile(file)) {
      return null;
    }

    Uri fileUri = Uri.fromFile(file);
    try {
      return contentResolver.openInputStream(fileUri);
    } catch (NullPointerException e) {
      // Rewraps a NullPointerException from the resolver as the checked FileNotFoundException. It
      // keeps the original as the cause and puts both the content Uri and the file Uri in the
      // message.
      throw (FileNotFoundException)
          new FileNotFoundException(StringCipher.decrypt("") + uri + StringCipher.decrypt("") + fileUri).initCause(e);
    }
  }

  /**
   * Both checks go through fileChecker, so a replacement FileChecker fully controls what counts as
   * a usable file.
   */
  private boolean isNonEmptyFile(File file) {
    return fileChecker.isFile(file) && 0L < fileChecker.getLength(file);
  }
}
