/*
 * Hosts a landing WebView page for an ad handed over by AdLauncher, and reuses the ad's preloaded
 * WebView when one exists. parseIntent looks up the pending ad by a hash extra and takes its data,
 * retry count, preloader, close-time page URL and progress delay. createWebView and loadContent
 * depend on those fields to choose between HTML data, the already-loaded view, or a normal URL
 * load. Page callbacks send show, load, click, result and summary events to AdReporter, and the
 * close result is sent once at most. onDestroy resets the preloader and removes the pending ad
 * entry.
 */
package sg.bigo.ads.controller.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.ad.BaseAd;
import sg.bigo.ads.api.core.AdClickInfo;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.common.env.SdkEnv;
import sg.bigo.ads.common.network.HttpRequestSender;
import sg.bigo.ads.common.net.policy.DefaultPolicy;
import sg.bigo.ads.common.net.request.HttpRequest;
import sg.bigo.ads.common.net.request.RequestSource;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.common.utils.ViewUtils;
import sg.bigo.ads.core.landing.LandingHelper;
import sg.bigo.ads.core.landing.WebViewActivityImpl;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

class PreloadLandingActivity extends WebViewActivityImpl {

    /**
     * A URL from the landing config that is requested once when the page closes.
     */
    private String pageUrl;

    /**
     * Becomes true in onPageLoaded; after that, onProgressChanged stops holding back progress.
     */
    private boolean pageLoaded;

    @Nullable
    private AdData ad;

    /**
     * 当前广告的预加载数据
     */
    @Nullable
    private WebPreloader preloader;

    /**
     * 进度条延迟显示的时间阈值，单位为 ms
     */
    private int loadThreshold;

    /**
     * 当前实例是否使用了预加载的页面
     */
    private boolean usedPreloadView;

    /**
     * The time of the last onStartLoading. It is the base for the progress delay, the load event
     * and the summary duration.
     */
    private long pageStartTime = -1;

    /**
     * onPageFinished 被调用时此计数递增
     */
    private int pageFinishCount = 0;

    /**
     * 是否已上报关闭结果
     */
    private boolean reported;

    /**
     * The code sent by reportClose, which the close summary reuses.
     */
    private int closeReason;

    /**
     * Filled from the ad model's retryCount. It is passed with requestType, which comes from the
     * intent and defaults to -1, to every report.
     */
    private int adSource;

    private int requestType;

    @Nullable
    private BaseAd<?> adModel;

    /**
     * 使用预加载 WebView 时记录的当前历史项，用于判断回退行为。
     *
     * @see #canGoBack()
     */
    @Nullable
    private WebHistoryItem lastHistoryItem;

    PreloadLandingActivity(@NonNull Activity shell) {
        super(shell);
    }

    /**
     * Only the first call reports. For example, after onPageLoaded sends 1, onClose passes 3,
     * which is ignored, and the summary still uses 1. Progress comes from the progress bar, and
     * duration is measured from loadStartTime or is 0 if loading never started.
     */
    private void reportClose(int reason) {
        if (!reported && ad != null) {
            reported = true;
            this.closeReason = reason;
            int progress = progressBar != null ? progressBar.getProgress() : 0;
            long duration = loadStartTime > 0 ? SystemClock.elapsedRealtime() - loadStartTime : 0;
            AdReporter.reportAdRange(ad, landingUrl, closeReason, progress, duration, isPreloaded(), adSource, requestType, null);
        }
    }

    private boolean isPreloaded() {
        return preloader != null && preloader.loaded;
    }

    @Override
    public final void onStartLoading() {
        pageStartTime = SystemClock.elapsedRealtime();
        super.onStartLoading();
    }

    @Nullable
    @Override
    public final WebView createWebView() {
        WebView v = null;
        // Only preload types 3 and 4 hand over their view. The view is detached from any parent
        // and the preloader's reference is cleared, so this page alone holds it.
        if (preloader != null && preloader.needsPreload()) {
            if (preloader.webView != null) {
                ViewUtils.removeFromParent(preloader.webView);
                v = preloader.webView;
                preloader.webView = null;
            }
        }

        if (v == null) {
            v = super.createWebView();
        } else {
            // Tells loadContent that the page content may already be in this view.
            usedPreloadView = true;
        }

        return v;
    }

    @Override
    public final void onProgressChanged(int progress) {
        // The delay applies only when the threshold is between 1 and 10000 ms and the page has not
        // loaded. For example, with a threshold of 800, a progress update 300 ms after start is
        // dropped and one at 900 ms is passed on.
        if (!pageLoaded && loadThreshold > 0 && loadThreshold <= 10000) {
            long duration = SystemClock.elapsedRealtime() - pageStartTime;
            if (duration > 0 && duration < loadThreshold) {
                // 阈值时间内不更新进度条。
                return;
            }
        }

        super.onProgressChanged(progress);
    }

    @Override
    public final void onPageError(int errorCode, String description, String url) {
        super.onPageError(errorCode, description, url);
        reportClose(0);
    }

    @Override
    public final void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // An unknown hash defaults to -1. If no pending ad is found, ad stays null and every
        // report below is skipped.
        int providedAdHash = intent.getIntExtra(StringCipher.decrypt(""), -1);
        requestType = intent.getIntExtra(StringCipher.decrypt(""), -1);
        adModel = AdLauncher.getPendingAd(providedAdHash);
        if (adModel != null) {
            this.ad = adModel.getAdData();
            adSource = adModel.retryCount;
            preloader = adModel.landingController;

            // Page URL and progress delay are read only when the ad model exists, so ad is
            // non-null here.
            this.pageUrl = ad.getLandingConfig().getPageUrl();
            this.loadThreshold = ad.getDisplayConfig().getProgressDelay();
        }
    }

    @Override
    public final void onPageLoaded(String url) {
        super.onPageLoaded(url);
        pageLoaded = true;
        reportClose(1);
    }

    @Override
    public final void onPageFinished(String url, boolean loading) {
        super.onPageFinished(url, loading);
        // The load event is sent only when the loading flag is true.
        if (loading && ad != null) {
            AdReporter.reportAdExtra(ad, 1, SystemClock.elapsedRealtime() - pageStartTime, isPreloaded(), adSource, requestType, null);
        }

        // Only the first finished URL becomes landingUrl; later ones do not change it. The count
        // becomes a field of the close summary.
        if (pageFinishCount == 0) {
            landingUrl = url;
        }
        pageFinishCount++;
    }

    @Override
    public final void onAdClick(@NonNull AdClickInfo clickInfo) {
        if (ad != null) {
            AdReporter.reportAdResult(ad, 2, clickInfo);
        }
    }

    @Override
    public final String processUrl(String url) {
        // With an ad, the configured URL params and extras are added to each processed URL.
        if (ad != null) {
            return LandingHelper.buildUrl(ad.getLandingConfig().getUrlParams(), ad.getLandingConfig().getUrlExtras(), url);
        }

        return super.processUrl(url);
    }

    @Override
    public final void onShow() {
        if (ad != null) {
            AdReporter.reportAdExtra(ad, 0, 0, isPreloaded(), adSource, requestType, null);
        }
    }

    @Override
    public final void onClose(int size) {
        super.onClose(size);
        String pageUrl = this.pageUrl;
        // 关闭时请求配置的页面地址
        if (!TextUtils.isEmpty(pageUrl)) {
            HttpRequest request = new HttpRequest<>(SdkEnv.get(), new RequestSource(pageUrl));
            request.policy = DefaultPolicy.create();
            HttpRequestSender.execute(request, null);
        }
        // Reason 2 means loading never started (loadStartTime is still negative) and 3 means it
        // did; this is ignored if a result was already reported.
        reportClose(loadStartTime < 0 ? 2 : 3);
        if (ad != null) {
            AdReporter.reportAdSummary(ad, closeReason, SystemClock.elapsedRealtime() - pageStartTime, pageFinishCount, size, isPreloaded(), adSource, requestType, null);
        }
    }

    @Override
    public final void loadContent() {
        if (webView == null) {
            return;
        }

        if (preloader != null) {
            // 配置了打开 HTML 页面
            if (preloader.adType == 2 && !StringUtils.isEmpty(preloader.htmlData)) {
                webView.loadDataWithBaseURL(landingUrl, preloader.htmlData, StringCipher.decrypt(""), StringCipher.decrypt(""), null);
                return;
            }

            // Preload type 3 with a handed-over view skips loading, because the page is already in
            // the view. If the preloader reported success, the progress bar is hidden and
            // onPageLoaded is called directly, which reports result 1.
            if (preloader.adType == 3 && usedPreloadView) {
                loadStartTime = SystemClock.elapsedRealtime();
                updateTitle(webView.getTitle());
                if (preloader.loaded) {
                    if (progressBar != null) {
                        progressBar.setAlpha(0);
                    }

                    onPageLoaded(landingUrl);
                }
                return;
            }

            // Preload type 4 records the view's current history item, which canGoBack uses, and
            // then falls through to a normal load.
            if (preloader.adType == 4 && usedPreloadView) {
                lastHistoryItem = webView.copyBackForwardList().getCurrentItem();
            }
        }

        // The configured params are added to landingUrl before the base class loads it.
        if (ad != null) {
            landingUrl = LandingHelper.buildUrl(ad.getLandingConfig().getUrlParams(), ad.getLandingConfig().getUrlExtras(), landingUrl);
        }
        super.loadContent();
    }

    /**
     * 检查 WebView 是否可以回退。
     *
     * @return 上一历史项与记录的预加载页面不同时返回 true。
     */
    @Override
    public final boolean canGoBack() {
        if (webView == null) {
            return false;
        }

        // With a recorded item and an earlier entry, going back is allowed only if the previous
        // entry differs from the recorded item in both original URL and URL. For example, with
        // recorded item A and history [A, B] at index 1, the previous entry is A, so this returns
        // false and the user cannot go back into the preloaded page.
        if (lastHistoryItem != null) {
            WebBackForwardList historyList = webView.copyBackForwardList();
            int currentIndex = historyList.getCurrentIndex();
            // At index 0 or with an empty list there is no previous entry, so the base check
            // decides.
            if (currentIndex <= 0) {
                return super.canGoBack();
            }
            WebHistoryItem previousItem = historyList.getItemAtIndex(currentIndex - 1);
            if (previousItem != null) {
                // 上一历史项就是记录的预加载页面时不再回退
                return !TextUtils.equals(lastHistoryItem.getOriginalUrl(), previousItem.getOriginalUrl()) && !TextUtils.equals(lastHistoryItem.getUrl(), previousItem.getUrl());
            }
        }

        return super.canGoBack();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (preloader != null) {
            // Clears loaded so that later isPreloaded checks on this preloader return false.
            preloader.loaded = false;
            preloader = null;
        }
        if (adModel != null) {
            // Removes the pending entry keyed by the ad model's hashCode.
            AdLauncher.removePendingAd(adModel.hashCode());
            adModel = null;
        }
    }
}
