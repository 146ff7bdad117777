/*
 * Every page console message is reported as handled by returning true, so the WebView's own
 * console logging is skipped for every subclass.
 */
package sg.bigo.ads.core.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * SDK WebView 的基础 WebChromeClient：不把页面控制台输出交给系统日志。
 */
public class BaseWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
