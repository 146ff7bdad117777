/*
 * Fetches a URL's body as an InputStream for the Glide loading pipeline. loadInto takes the URL
 * and headers from the FetchRequest, and loadDataWithRedirects opens a connection through the
 * factory and follows redirects itself. The resulting stream, or the IOException, goes to the
 * callback. The urlConnection and stream fields are shared between the loading path and release,
 * which closes the stream and disconnects. cancel only sets a flag that loading checks once per
 * request.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

/**
 * A data fetcher that uses a {@link java.net.HttpURLConnection} to retrieve data.
 */
public class HttpDataFetcher implements AsyncRequest<InputStream> {
  private static final String TAG = StringDecoder2.decrypt("");
  @VisibleForTesting
  static final ConnectionFactory DEFAULT_FACTORY = new DefaultConnectionFactory();

  /**
   * Source of connections; tests can pass their own, otherwise URL.openConnection is used.
   */
  private final ConnectionFactory connectionFactory;
  private final FetchRequest glideUrl;
  private final int timeout;

  private HttpURLConnection urlConnection;
  private InputStream stream;
  /**
   * Volatile so that a cancel from another thread is seen by the loading thread.
   */
  private volatile boolean isCancelled;

  public HttpDataFetcher(FetchRequest glideUrl, int timeout) {
    this(glideUrl, timeout, DEFAULT_FACTORY);
  }

  @VisibleForTesting
  HttpDataFetcher(FetchRequest glideUrl, int timeout, ConnectionFactory connectionFactory) {
    this.glideUrl = glideUrl;
    this.timeout = timeout;
    this.connectionFactory = connectionFactory;
  }

  @Override
  public void loadInto(@NonNull Priority priority,
                       @NonNull AsyncRequest.ResultCallback<? super InputStream> callback) {
    // The start time is used only for the VERBOSE timing log in finally.
    long startTime = ElapsedTimer.nowNanos();
    try {
      // Starts with a redirect count of 0 and no previous URL, so neither loop check can fire on
      // the first request.
      InputStream result = loadDataWithRedirects(glideUrl.toURL(), 0 /*redirects*/, null /*lastUrl*/,
          glideUrl.getHeaders());
      // After cancellation loadDataWithRedirects returns null, and that null is passed to
      // onSuccess.
      callback.onSuccess(result);
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, StringDecoder2.decrypt(""), e);
      }
      callback.onFailure(e);
    } finally {
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, StringDecoder2.decrypt("") + ElapsedTimer.elapsedMillisSince(startTime));
      }
    }
  }

  @Override
  public void release() {
    // The stream is closed before disconnecting; an IOException from close is swallowed so that
    // disconnect still runs.
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        // Ignored
      }
    }
    if (urlConnection != null) {
      urlConnection.disconnect();
    }
    urlConnection = null;
  }

  @Override
  public void cancel() {
    // Sets the flag only; a connect already in progress is not interrupted, and the flag is read
    // after the input stream opens.
    isCancelled = true;
  }

  @Override
  @NonNull
  public Class<InputStream> getType() {
    return InputStream.class;
  }

  @Override
  @NonNull
  public DataSource getDataSource() {
    return DataSource.REMOTE;
  }

  private InputStream loadDataWithRedirects(URL url, int redirects, URL lastUrl,
                                            Map<String, String> headers) throws IOException {
    // The count is 0 on the first request and rises by one per redirect, so four redirects can be
    // followed: the fifth produces a call with redirects = 5, which throws.
    if (redirects >= 5) {
      throw new HttpException(StringDecoder2.decrypt(""));
    } else {
      try {
        // Compares only with the immediately previous URL, so a direct A to A redirect is
        // rejected. If a URI cannot be parsed, the check is skipped.
        if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
          throw new HttpException(StringDecoder2.decrypt(""));
        }
      } catch (URISyntaxException e) {
        // Ignored
      }
    }
    urlConnection = connectionFactory.open(url);
    for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
      urlConnection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
    }
    urlConnection.setConnectTimeout(timeout);
    urlConnection.setReadTimeout(timeout);
    urlConnection.setUseCaches(false);
    urlConnection.setDoInput(true);

    // Redirects are handled by this method, so the limit and the loop check above apply to every
    // hop.
    urlConnection.setInstanceFollowRedirects(false);

    urlConnection.connect();
    // Set the stream so that it's closed in cleanup.
    stream = urlConnection.getInputStream();
    // The stream field is already set here, so release still closes it after a cancelled request.
    if (isCancelled) {
      return null;
    }
    // 2xx returns the body, 3xx follows the target, -1 (no valid HTTP status) and every other code
    // throw HttpException.
    final int statusCode = urlConnection.getResponseCode();
    if (isHttpOk(statusCode)) {
      return getStream(urlConnection);
    } else if (isHttpRedirect(statusCode)) {
      String redirectUrlString = urlConnection.getHeaderField(StringDecoder2.decrypt(""));
      if (TextUtils.isEmpty(redirectUrlString)) {
        throw new HttpException(StringDecoder2.decrypt(""));
      }
      URL redirectUrl = new URL(url, redirectUrlString);
      // Closes the current stream and connection before the recursive call overwrites both fields.
      release();
      return loadDataWithRedirects(redirectUrl, redirects + 1, url, headers);
    } else if (statusCode == -1) {
      throw new HttpException(statusCode);
    } else {
      throw new HttpException(urlConnection.getResponseMessage(), statusCode);
    }
  }

  private InputStream getStream(HttpURLConnection urlConnection) throws IOException {
    // Only responses without a content encoding are wrapped with the declared length. An encoded
    // response is returned unwrapped. getContentLength gives -1 when the length is unknown.
    if (TextUtils.isEmpty(urlConnection.getContentEncoding())) {
      int contentLength = urlConnection.getContentLength();
      stream = LengthLimitingInputStream.wrap(urlConnection.getInputStream(), contentLength);
    } else {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, StringDecoder2.decrypt("")
            + urlConnection.getContentEncoding());
      }
      stream = urlConnection.getInputStream();
    }
    return stream;
  }

  private static class DefaultConnectionFactory implements ConnectionFactory {
    @Override
    public HttpURLConnection open(URL url) throws IOException {
      return (HttpURLConnection) url.openConnection();
    }
  }

  interface ConnectionFactory {
    HttpURLConnection open(URL url) throws IOException;
  }

  private static boolean isHttpOk(int statusCode) {
    // Integer division groups codes by their hundreds digit: 204 / 100 = 2 is success, and 302 /
    // 100 = 3 is a redirect.
    return statusCode / 100 == 2;
  }

  private static boolean isHttpRedirect(int statusCode) {
    return statusCode / 100 == 3;
  }
}
