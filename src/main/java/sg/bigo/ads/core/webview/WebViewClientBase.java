/*
 * Sends the framework's render-process-gone callback to a one-argument hook. The two-argument
 * override is final, so subclasses react only through the hook, and true is always returned.
 */
package sg.bigo.ads.core.webview;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SDK WebView 的基础 WebViewClient：渲染进程退出时交给 onRenderProcessGone(detail) 处理，并告诉系统已处理，避免应用崩溃。
 */
public class WebViewClientBase extends WebViewClient {

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        onRenderProcessGone(detail);
        return true;
    }

    /**
     * Empty by default, so without an override the lost render process is absorbed and nothing
     * else happens.
     */
    public void onRenderProcessGone(RenderProcessGoneDetail detail) {
    }
}
