/*
 * Connects WebPreloader load callbacks to logging and reporting. onLoadStart only logs.
 * onLoadResult stores the outcome in the preloader's loaded flag, reports load time and success
 * with the result code in a key-value map, and destroys the preloader's WebView when loading
 * failed.
 */
package sg.bigo.ads.controller.landing;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class PreloadReporter implements WebPreloader.PreloadCallback {

    final WebPreloader webPreloader;

    public PreloadReporter(WebPreloader webPreloader) {
        this.webPreloader = webPreloader;
    }

    @Override
    public final void onLoadStart(String url) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + webPreloader.adType + StringCipher.decrypt("") + url);
    }

    @Override
    public final void onLoadResult(String url, long loadTime, boolean loaded, int result) {
        // The flag is written first, so later isPreloaded checks and loadContent's type-3 path see
        // this outcome.
        webPreloader.loaded = loaded;
        Map<String, String> kv = new HashMap<>();
        kv.put(StringCipher.decrypt(""), String.valueOf(result));
        AdReporter.reportAdNameMap(webPreloader.ad, StringCipher.decrypt(""), loadTime, loaded ? 1 : 0, kv);
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + webPreloader.adType + StringCipher.decrypt("") + loaded + StringCipher.decrypt("") + loadTime + StringCipher.decrypt("") + url);
        // After destroy, webView is null, so createWebView in the landing page creates a fresh
        // view.
        if (!loaded) {
            // 加载失败时销毁预加载对象。
            webPreloader.destroy();
        }
    }
}
