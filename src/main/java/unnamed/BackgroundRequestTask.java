/*
 * Sends a JSON payload to tracked web views only when it differs from the JSON last stored on
 * jsonCallback. doInBackground returns null when the two match; otherwise it stores the new JSON
 * and returns its string form. onPostExecute casts that value to String and hands it to onResult,
 * which passes it to each tracker whose key is in keys before calling the superclass.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class BackgroundRequestTask extends CachedJsonRecord {


    public BackgroundRequestTask(JsonTask.JsonCallback callback, HashSet<String> set, JSONObject jSONObject, long j) {
        super(callback, set, jSONObject, j);
    }

    @Override
    protected final void onResult(String str) {
        // A null result from unchanged JSON, or an empty string, skips the loop, but
        // super.onResult still runs.
        if (!TextUtils.isEmpty(str)) {
            ActivityTracker activityTracker = ActivityTracker.getInstance();
            if (activityTracker != null) {
                for (AdViewabilityTrackerImpl adViewabilityTrackerImpl : Collections
                        .unmodifiableCollection(activityTracker.trackers)) {
                    if (this.keys.contains(adViewabilityTrackerImpl.key)) {
                        WebViewComponent webViewComponent = adViewabilityTrackerImpl.component;
                        // Only components created no later than this task's timestamp get the
                        // payload and have their kind set to MEDIUM; newer ones are skipped.
                        if (this.timestamp >= webViewComponent.creationNanos) {
                            webViewComponent.kind = WebViewComponent.Priority.MEDIUM;
                            WebViewScriptExecutor
                                    .getInstance()
                                    .invokeWithString(webViewComponent
                                            .getWebView(), str);
                        }
                    }
                }
            }
        }
        super.onResult(str);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        if (DeviceInfoJson.jsonEquals(this.json, jsonCallback.getJson())) {
            return null;
        }
        jsonCallback.setJson(this.json);
        return this.json.toString();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        onResult(str);
    }
}
