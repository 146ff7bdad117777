/*
 * Receives the outcome of an ad load request and turns a successful body into a LoadResponse for
 * the loader's callback. The body is AES-decrypted with the key from the loader's own requester,
 * parsed as JSON, and the cache is refreshed before the callback runs.
 */
package sg.bigo.ads.core.loader;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.RequestSender;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.AesUtils;
import sg.bigo.ads.common.utils.CacheUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

final class LoadListener implements RequestSender.ResponseCallback {

    final AdLoader.LoadCallback callback;
    final AdLoader loader;

    LoadListener(AdLoader adLoader, AdLoader.LoadCallback loadCallback) {
        this.loader = adLoader;
        this.callback = loadCallback;
    }

    @Override
    public final void onFailure(int statusCode, int errorCode, String msg) {
        Logger.w(StringCipher.decrypt(""), StringCipher.decrypt("") + msg);
        // Only error code -8 cancels the loader's requester and sends a report; every other
        // failure is just logged.
        if (errorCode == -8) {
            loader.requester.cancel();
            AdReporter.reportSimple(3004, 10109, StringCipher.decrypt(""));
        }
    }

    @Override
    public final void onSuccess(String responseString) {
        if (StringUtils.isEmpty(responseString)) {
            Logger.log(0, 3,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            return;
        }
        String decryptStr = AesUtils.decrypt(responseString, loader.requester.getKey());
        // An empty decryption result, like an empty body, ends the call with no callback.
        if (StringUtils.isEmpty(decryptStr)) {
            return;
        }
        // Malformed JSON is swallowed here, so the callback is not told about it and the cache is
        // not refreshed.
        try {
            LoadResponse syncResult2 = new LoadResponse(new JSONObject(decryptStr));
            CacheUtils.refresh();
            AdLoader.LoadCallback loadCallback = callback;
            if (loadCallback != null) {
                loadCallback.onLoaded(syncResult2);
            }
        } catch (JSONException unused) {
        }
    }
}
