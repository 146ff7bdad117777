/*
 * Holds the preload state for one ad: the preload type from its landing config, a WebView that
 * loads the landing page ahead of time, the loaded flag, and optional HTML. dispatchLoad either
 * loads a URL directly (mode 0) or first resolves the click through AdStatistics (mode 2). A
 * mode-2 click ends either in a WebView load of the resolved URL or in a handled result. Outcomes
 * go to a PreloadCallback, which may set loaded and destroy the view. The landing activity later
 * takes the view in createWebView.
 */
package sg.bigo.ads.controller.landing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.SystemClock;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.customtab.AdStatistics;
import sg.bigo.ads.customtab.ClickRequest;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.ScreenUtils;
import sg.bigo.ads.core.webview.BaseWebChromeClient;
import sg.bigo.ads.core.webview.WebViewClientBase;
import sg.bigo.ads.core.webview.WebViewFactory;

import unnamed.StringCipher;

public final class WebPreloader {

    @NonNull
    final AdData ad;

    @NonNull
    public final AdData.LandingConfig adConfig;

    /**
     * Type 2 uses htmlData; the landing page takes the view only for types 3 and 4 (see
     * needsPreload). PreloadTask starts loads for types 1, 4 and 5.
     */
    public final int adType;

    /**
     * Written by PreloadReporter from each load result and cleared by the landing page on destroy.
     */
    boolean loaded = false;

    /**
     * adType 为 2 时直接加载的 HTML 内容
     */
    String htmlData = "";

    /**
     * Null before loadPage, after the render process is gone, after destroy, or after the landing
     * page takes the view.
     */
    WebViewFactory webView;

    /**
     * Reset at the start of each load; every reported load time is measured from it.
     */
    long loadStartTime;

    public WebPreloader(@NonNull AdData ad) {
        this.ad = ad;
        this.adConfig = ad.getLandingConfig();
        this.adType = adConfig.getPreloadType();
    }

    void dispatchLoad(String source, int mode, PreloadCallback callback) {
        // Mode 0 loads directly and mode 2 resolves the click first. Any other mode only logs an
        // error and never calls the callback.
        if (mode == 0) {
            loadPage(source, callback);
            return;
        }

        if (mode == 2) {
            loadStartTime = SystemClock.elapsedRealtime();
            ClickRequest.Builder builder = new ClickRequest.Builder();
            builder.url = source;
            ClickRequest request = builder.build();
            ClickRequest.Callback2 c = new ClickRequest.Callback2() {
                @Override
                public final void onLoadInWebView(Context context, String url, int code, String extra) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                    // The wrapper forwards the start event but replaces the result code with
                    // AdLauncher.mapResultCode of the click's code.
                    loadPage(url, new PreloadCallback() {
                        @Override
                        public final void onLoadStart(String p) {
                            if (callback != null) {
                                callback.onLoadStart(p);
                            }
                        }

                        @Override
                        public final void onLoadResult(String p, long time, boolean loaded, int l) {
                            if (callback != null) {
                                callback.onLoadResult(p, time, loaded, AdLauncher.mapResultCode(code));
                            }
                        }
                    });
                }

                @Override
                public final void onHandled(String lastScheme, String lastHost, String lastUrl) {
                    if (callback != null) {
                        callback.onLoadResult(source, SystemClock.elapsedRealtime() - loadStartTime, true, 2);
                    }
                }
            };
            AdStatistics.handleClick(AppContext.context, request.url, c);
            return;
        }

        Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    /**
     * 彻底销毁 Web 预加载对象。
     */
    public final void destroy() {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + loaded);
        // Only the view is released here; loaded keeps its value.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    final void loadPage(String url, @NonNull PreloadCallback callback) {
        loadStartTime = SystemClock.elapsedRealtime();
        // onLoadStart fires before the WebView is created, so if creation returns null the
        // callback gets a start but never a result.
        callback.onLoadStart(url);
        webView = WebViewFactory.create(AppContext.context);
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new BaseWebChromeClient());
        webView.setWebViewClient(new WebViewClientBase() {
            @Override
            public final void onRenderProcessGone(RenderProcessGoneDetail detail) {
                // The reference is cleared first, so a later onPageFinished returns early and does
                // not report success after this failure.
                WebPreloader.this.webView = null;
                callback.onLoadResult(url, SystemClock.elapsedRealtime() - loadStartTime, false, 0);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This also stops a finish from being reported after an error result led
                // PreloadReporter to destroy the view.
                if (WebPreloader.this.webView == null) {
                    return;
                }
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + view.getUrl());
                // Here url is the finished URL from this method's parameter, not loadPage's
                // argument. WebView can call onPageFinished more than once per load, and each call
                // sends a result.
                callback.onLoadResult(url, SystemClock.elapsedRealtime() - loadStartTime, true, 0);
            }

            @Override
            public final void onReceivedError(WebView view, int code, String reason, String failingUrl) {
                super.onReceivedError(view, code, reason, failingUrl);
                Logger.logWarning(StringCipher.decrypt(""), StringCipher.decrypt("") + code + " " + reason);
                // Here url is loadPage's argument, so errors are reported for the requested URL.
                callback.onLoadResult(url, SystemClock.elapsedRealtime() - loadStartTime, false, 0);
            }

            @TargetApi(23)
            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors count; failed subresources are ignored. A main-frame
                // error is passed to the older overload so both paths report the same way.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            @TargetApi(23)
            @Override
            public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Main-frame HTTP errors are treated like network errors, with the status code as
                // the error code.
                if (request.isForMainFrame()) {
                    onReceivedError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
                }
            }
        });

        // Gives the unattached view a fixed size, screen width by screen height minus 55 dp,
        // before loading.
        webView.setLeft(0);
        webView.setTop(0);
        webView.setRight(ScreenUtils.getScreenWidth(AppContext.context));
        webView.setBottom(ScreenUtils.getScreenHeight(AppContext.context) - ScreenUtils.dpToPx(AppContext.context, 55));

        webView.loadUrl(url);
    }

    final boolean needsPreload() {
        // Only types 3 and 4 let the landing page take this preloader's view.
        return adType == 3 || adType == 4;
    }

    /**
     * onLoadResult carries the loaded flag and a result code. That code is 0 from loadPage, 2 for
     * a handled click, or the mapped click code after a mode-2 WebView load.
     */
    public interface PreloadCallback {

        void onLoadStart(String url);

        void onLoadResult(String url, long loadTime, boolean loaded, int result);
    }
}
