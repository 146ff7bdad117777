/*
 * Sends one report (url, data, extra, headers) through EventReporter and, on failure, can send it
 * again after longer delays. scheduleRetry picks the delay for an attempt from RETRY_DELAYS and
 * either calls request at once or posts it to ThreadDispatcher. The callback built in request
 * increments the shared retryCount and calls scheduleRetry again, but only when url equals one of
 * four fixed strings. Each send passes the current retryCount to EventReporter. The listener's
 * shouldRetry answer for a response code is handed back to EventReporter, or false when there is
 * no listener.
 */
package sg.bigo.ads.core.cache2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.core.event.EventReporter;

import unnamed.StringCipher;

public class RetryLoader {
    private static final String TAG = "";
    // Delay in milliseconds before each attempt; zero sends right away.
    private final int[] RETRY_DELAYS = {0, 30000, 300000};
    private final AdListener listener;
    @NonNull
    private final Map<String, String> headers;
    private final String url;
    private final String data;
    private final String extra;
    /**
     * Number of failed sends so far: EventReporter receives it with each request, and onFailure
     * increments it before asking scheduleRetry for the next attempt.
     */
    int retryCount = 0;

    private RetryLoader(@NonNull Map<String, String> headers, AdListener listener, String url, String data, String extra) {
        this.headers = headers;
        this.listener = listener;
        this.url = url;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Only builds the loader; no request is sent until scheduleRetry runs.
     */
    public static RetryLoader create(@NonNull Map<String, String> headers, AdListener listener, String url, String data, String extra) {
        return new RetryLoader(headers, listener, url, data, extra);
    }

    /**
     * Null input and strings under 40 characters come back unchanged. Longer ones keep their first
     * 20 and last 10 characters around a fixed separator, so a 100-character body logs as 20 +
     * separator + 10.
     */
    private static String abbreviate(String input) {
        if (input == null || input.length() < 40) {
            return input;
        }
        String head = input.substring(0, 20);
        String tail = input.substring(input.length() - 10);
        return head + StringCipher.decrypt("") + tail;
    }

    private void request() {
        Logger.logPrint(0, 3, TAG, StringCipher.decrypt("") + this.url + StringCipher.decrypt("") + abbreviate(this.data));
        EventReporter.sendWithCallback(this.url, this.data, this.extra, false, this.retryCount, this.headers, new EventReporter.ReportCallback() { // from class: sg.bigo.ads.core.cache2.RetryLoader.1
            @Override // sg.bigo.ads.core.event.EventReporter.ReportCallback
            public final void onFailure() {
                String str = RetryLoader.TAG;
                Logger.logPrint(0, 3, str, StringCipher.decrypt("") + RetryLoader.this.url + StringCipher.decrypt("") + RetryLoader.abbreviate(RetryLoader.this.data));

                // Only these four URLs are retried; a report to any other url fails once and is
                // dropped.
                if (TextUtils.equals(StringCipher.decrypt(""), RetryLoader.this.url) || TextUtils.equals(StringCipher.decrypt(""), RetryLoader.this.url) || TextUtils.equals(StringCipher.decrypt(""), RetryLoader.this.url) || TextUtils.equals(StringCipher.decrypt(""), RetryLoader.this.url)) {
                    RetryLoader retryLoader = RetryLoader.this;
                    // Starting from 0, the first failure makes the count 1 and waits
                    // RETRY_DELAYS[1] = 30000 ms. The second makes it 2 and waits 300000 ms. The
                    // third makes it 3, which scheduleRetry rejects.
                    int nextCount = retryLoader.retryCount + 1;
                    retryLoader.retryCount = nextCount;
                    retryLoader.scheduleRetry(nextCount);
                }
            }

            @Override // sg.bigo.ads.core.event.EventReporter.ReportCallback
            public final boolean shouldRetry(int code) {
                // With no listener, the callback never allows a retry.
                if (RetryLoader.this.listener == null) {
                    return false;
                }
                return RetryLoader.this.listener.shouldRetry(code);
            }

            @Override // sg.bigo.ads.core.event.EventReporter.ReportCallback
            public final void onSuccess() {
                String str = RetryLoader.TAG;
                Logger.logPrint(0, 3, str, StringCipher.decrypt("") + RetryLoader.this.url + StringCipher.decrypt("") + RetryLoader.abbreviate(RetryLoader.this.data));
            }
        });
    }

    final void scheduleRetry(int attempt) {
        // Attempts 3 and above only log and stop, so at most the three delays in RETRY_DELAYS are
        // ever used.
        if (attempt >= 3) {
            String str = TAG;
            Logger.logPrint(0, 3, str, StringCipher.decrypt("") + this.url + StringCipher.decrypt("") + abbreviate(this.data));
            return;
        }
        int[] delays = this.RETRY_DELAYS;
        // The modulo keeps the index inside the array for any non-negative attempt.
        int delay = delays[attempt % delays.length];
        // A zero delay (attempt 0) sends at once on the calling thread instead of posting.
        if (delay <= 0) {
            request();
            return;
        }
        Logger.logPrint(0, 3, TAG, StringCipher.decrypt("") + delay + StringCipher.decrypt("") + this.url + StringCipher.decrypt("") + abbreviate(this.data));
        // A positive delay runs request later through ThreadDispatcher, after delay milliseconds.
        ThreadDispatcher.postDelayed(1, new Runnable() { // from class: sg.bigo.ads.core.cache2.RetryLoader.2
            @Override // java.lang.Runnable
            public final void run() {
                RetryLoader.this.request();
            }
        }, delay);
    }
}
