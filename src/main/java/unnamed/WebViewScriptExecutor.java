/*
 * Builds JavaScript calls as strings and runs them in an Android WebView through loadUrl. invoke
 * wraps the function name and the arguments formatted by appendArguments in decoded text and
 * passes the result to loadUrlOnMainThread. That method posts the load to the WebView's handler
 * when the caller is on another thread. The invokeWith methods pass decoded function names to
 * invoke, while runScript loads a prefixed script directly on the calling thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

public final class WebViewScriptExecutor {
    /**
     * Created eagerly when the class loads and handed out by getInstance.
     */
    private static WebViewScriptExecutor INSTANCE = new WebViewScriptExecutor();

    private WebViewScriptExecutor() {
    }

    public static WebViewScriptExecutor getInstance() {
        return INSTANCE;
    }

    @VisibleForTesting
    private void loadUrlOnMainThread(final WebView webView, StringBuilder queryBuilder) {
        final String query = queryBuilder.toString();
        Handler handler = webView.getHandler();
        // Posts only when the current looper differs from the WebView's. A null handler, as when
        // the view is not attached, falls through to a direct call on the current thread.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    webView.loadUrl(query);
                }
            });
        } else {
            webView.loadUrl(query);
        }
    }

    @VisibleForTesting
    private static void appendArguments(StringBuilder builder, Object[] args) {
        if (args != null && args.length > 0) {
            for (Object arg : args) {
                // Null is written as an empty quoted string.
                if (arg == null) {
                    builder.append('\"');
                    builder.append('\"');
                } else if (!(arg instanceof String)) {
                    builder.append(arg);
                } else {
                    String str = arg.toString();
                    // Strings that start with a decoded prefix are passed through unquoted. All
                    // other strings are wrapped in double quotes.
                    if (str.startsWith(StringDecoder2.decrypt(""))) {
                        builder.append(str);
                    } else {
                        builder.append('\"');
                        builder.append(str);
                        builder.append('\"');
                    }
                }
                // A decoded separator follows each argument, and the one after the last argument
                // is then cut by shortening the builder by a single character.
                builder.append(StringDecoder2.decrypt(""));
            }
            // drop the trailing separator
            builder.setLength(builder.length() - 1);
        }
    }

    public static boolean runScript(WebView wv, String code) {
        // Returns false without loading anything when the view is null or the code is null or
        // empty.
        if (wv == null || TextUtils.isEmpty(code)) {
            return false;
        }
        wv.loadUrl(StringDecoder2.decrypt("").concat(String.valueOf(code)));
        return true;
    }

    @VisibleForTesting
    public final void invoke(WebView webView, String function, Object... objects) {
        if (webView != null) {
            // The 128-character capacity is only an initial size, and the builder grows for longer
            // calls.
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecoder2.decrypt(""));
            sb.append(function);
            sb.append(StringDecoder2.decrypt(""));
            appendArguments(sb, objects);
            sb.append(StringDecoder2.decrypt(""));
            loadUrlOnMainThread(webView, sb);
            return;
        }
        // Without a WebView the call is only logged, by function name.
        DebugLog.logInfo(StringDecoder2.decrypt("").concat(String.valueOf(function)));
    }

    public final void invokeWithThreeObjects(WebView webView, String str, JSONObject first, JSONObject second, JSONObject third) {
        invoke(webView, StringDecoder2.decrypt(""), str, first, second, third);
    }

    public final void invokeWithFloat(WebView webView, float f) {
        invoke(webView, StringDecoder2.decrypt(""), f);
    }

    public final void invokeWithObject(WebView webView, String str, JSONObject json) {
        // A null JSON is left out rather than passed on, because appendArguments would turn it
        // into an empty quoted string. The function then receives one argument instead of two.
        if (json != null) {
            invoke(webView, StringDecoder2.decrypt(""), str, json);
        } else {
            invoke(webView, StringDecoder2.decrypt(""), str);
        }
    }

    public final void invokeWithString(WebView webView, String str) {
        invoke(webView, StringDecoder2.decrypt(""), str);
    }
}
