/*
 * Handles the result of one upload started by EventReporter.submit or a RetryTask. Success clears
 * the event's pending entry and may install a new session taken from the decrypted response.
 * Failure either ends the event, clears the session, or posts a RetryTask, so each event makes at
 * most three attempts, with retries 0, 1 and 2.
 */
package sg.bigo.ads.core.cache;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.RequestSender;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.AesUtils;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

final class RequestCallback implements RequestSender.ResponseCallback {
    final EventReporter reporter;
    final String key;
    final long time;
    /**
     * Event type, used as the index into reporter.pending.
     */
    final int type;
    /**
     * Number of earlier retries; 0 for the first send.
     */
    final int retries;

    RequestCallback(EventReporter reporter, String key, long time, int type, int retries) {
        this.reporter = reporter;
        this.key = key;
        this.time = time;
        this.type = type;
        this.retries = retries;
    }

    @Override
    public final void onFailure(int httpCode, int errorCode, String errorMsg) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), this.key + StringCipher.decrypt("") + this.time + StringCipher.decrypt("") + httpCode + StringCipher.decrypt("") + errorCode + StringCipher.decrypt("") + errorMsg);
        // Error codes 900 and 800 are final: the pending entry is dropped without a retry, so the
        // same key can be submitted again.
        if (errorCode == 900 || errorCode == 800) {
            Logger.logError(0, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(httpCode).append(StringCipher.decrypt("")).append(errorCode).append(StringCipher.decrypt("")).append(errorMsg).toString());
            if (!StringUtils.isEmpty(this.key)) {
                synchronized (this.reporter.pending) {
                    Map map = this.reporter.pending.get(this.type);
                    if (map != null) {
                        map.remove(this.key);
                    }
                }
            }
        } else if (errorCode != -8) {
            // Any other code except -8 is retried. For example, a send with retries 0 fails and
            // posts a retry with 1, that one posts 2, and a failure at 2 ends here.
            if (this.retries >= 2) {
                Logger.logError(0, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(this.retries).append(StringCipher.decrypt("")).toString());
                if (!StringUtils.isEmpty(this.key)) {
                    synchronized (this.reporter.pending) {
                        Map map = this.reporter.pending.get(this.type);
                        if (map != null) {
                            map.remove(this.key);
                        }
                    }
                }
                return;
            }
            Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(this.retries).toString());
            // The retry goes onto queue 1 after 15 s and keeps the pending entry, so duplicate
            // submits stay blocked meanwhile.
            ThreadDispatcher.postDelayed(1, new EventReporter.RetryTask(this.reporter, this.key, this.time, this.retries + 1, this.type), EventReporter.retryDelay);
        } else {
            // Code -8 clears the stored session, so later payloads use the generated fallback
            // value, and the event is dropped.
            this.reporter.session.clear();
            Logger.logError(0, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(httpCode).append(StringCipher.decrypt("")).append(errorCode).append(StringCipher.decrypt("")).append(errorMsg).toString());
            if (!StringUtils.isEmpty(this.key)) {
                synchronized (this.reporter.pending) {
                    Map map = this.reporter.pending.get(this.type);
                    if (map != null) {
                        map.remove(this.key);
                    }
                }
            }
        }
    }

    @Override
    public final void onSuccess(String responseBody) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), this.key + StringCipher.decrypt("") + this.time + StringCipher.decrypt(""));
        // The entry is removed before the body is parsed, so a bad response cannot leave the key
        // blocked.
        if (!StringUtils.isEmpty(this.key)) {
            synchronized (this.reporter.pending) {
                Map map = this.reporter.pending.get(this.type);
                if (map != null) {
                    map.remove(this.key);
                }
            }
        }
        if (!StringUtils.isEmpty(responseBody)) {
            // The response is decrypted with the session value in use before any refresh.
            String decrypt = AesUtils.decrypt(responseBody, this.reporter.session.getValue());
            if (!StringUtils.isEmpty(decrypt)) {
                try {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + decrypt);
                    JSONObject object = new JSONObject(decrypt);
                    int sessionType = object.optInt(StringCipher.decrypt(""));
                    String sessionValue = object.optString(StringCipher.decrypt(""));
                    // SessionInfo ignores a non-positive type, an unchanged type or an empty
                    // value, so a response missing those fields leaves the session unchanged.
                    this.reporter.session.refreshSession(sessionType, sessionValue);
                } catch (JSONException e) {
                }
            }
        }
    }
}
