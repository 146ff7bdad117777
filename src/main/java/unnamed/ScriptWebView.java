/*
 * Runs a JavaScript-enabled WebView. onReady creates and attaches it, runs the base URL script,
 * then runs one generated script per entry in scripts, and records the start time. dispatchRequest
 * turns config.params into a JSONObject for sendRequest. clearView drops the reference and
 * destroys the view later, so it lives about four seconds from onReady.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class ScriptWebView extends WebViewComponent {
    private final String baseUrl;
    WebView webView;
    private Map<String, Header> scripts;
    private Long startNanos = null;

    public ScriptWebView(Map<String, Header> scripts, String baseUrl) {
        this.scripts = scripts;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void onReady() {
        super.onReady();
        this.webView = new WebView(AppContextHolder.getInstance().context);
        this.webView.getSettings().setJavaScriptEnabled(true);
        attachView(this.webView);

        WebView view = this.webView;
        WebViewScriptExecutor.getInstance();
        WebViewScriptExecutor.runScript(view, this.baseUrl);
        for (String url : this.scripts.keySet()) {
            Header contentProvider = this.scripts.get(url);
            String contentType = contentProvider.url.toExternalForm();

            WebView view1 = this.webView;
            WebViewScriptExecutor.getInstance();
            WebView wv = view1;

            if (contentType == null) {
                continue;
            }

            // Entries with an empty key are skipped; for the rest, two decrypted tokens in the
            // decrypted script text are replaced with the header's URL and the key.
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            String script = StringCipher.decrypt("");
            WebViewScriptExecutor.runScript(wv, script.replace(StringCipher.decrypt(""), contentType).replace(StringCipher.decrypt(""), url));
        }
        this.startNanos = System.nanoTime();
    }

    @Override
    public final void dispatchRequest(AdViewabilityTrackerImpl tracker, AdConfig2 config) {
        JSONObject dataPayload = new JSONObject();
        Map<String, Header> parameters = Collections.unmodifiableMap(config.params);
        Set<String> keys = parameters.keySet();
        for (String currentKey : keys) {
            Header header = parameters.get(currentKey);
            DeviceInfoJson.putObject(dataPayload, currentKey, header);
        }
        sendRequest(tracker, config, dataPayload);
    }

    @Override
    public final void clearView() {
        super.clearView();
        long millis;
        if (startNanos == null) {
            millis = 4000;
        } else {
            millis = TimeUnit.MILLISECONDS.convert(System.nanoTime() - startNanos, TimeUnit.NANOSECONDS);
        }
        // The delay is at least 2000 ms: 1500 ms elapsed gives 2500 ms, 3000 ms gives 2000, and no
        // start time counts as 4000 ms elapsed, which also gives 2000.
        long timeToClear = Math.max(4000 - millis, 2000);
        // new Handler() binds to the calling thread's Looper, so clearView must run on a Looper
        // thread; target captures webView before it is nulled below.
        new Handler().postDelayed(new Runnable() {
            private WebView target = webView;

            @Override
            public final void run() {
                target.destroy();
            }
        }, timeToClear);
        webView = null;
    }
}
