/*
 * A WebView whose constructor turns on JavaScript and DOM storage. create returns null instead of
 * throwing when the context is null or construction fails.
 */
package sg.bigo.ads.core.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

/**
 * SDK 内部使用的 WebView(追踪链接、落地页预加载)。create 在系统 WebView 不可用时返回 null。
 */
public class WebViewFactory extends WebView {

    public WebViewFactory(@NonNull Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Nullable
    public static WebViewFactory create(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        // Catching Throwable also covers errors raised while loading the system WebView.
        // String.valueOf turns a null message into the text "null" before logging, and the caller
        // gets null.
        try {
            return new WebViewFactory(context);
        } catch (Throwable e) {
            Logger.logError(0, StringCipher.decrypt(""), String.valueOf(e.getMessage()));
            return null;
        }
    }
}
