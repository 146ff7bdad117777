/*
 * Loads web ad templates kept in four tiers of lists and reports on them. Each tier's load method
 * first refreshes its templates' results. If caching is on, it then passes the valid templates to
 * the shared CacheManager through one AdCache. Finally it either reports each valid template
 * through EventReporter or renders each invalid one in a WebView on a background dispatcher. The
 * per-tier Ads lists and times record what was handed to the cache on the last load. A finished
 * report removes the template from its tier list and removes the AdCache from the CacheManager.
 */
package sg.bigo.ads.core.cache2;

import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.core.event.EventReporter;
import sg.bigo.ads.core.report2.AdReporter;
import sg.bigo.ads.core.webview.WebViewClientBase;
import sg.bigo.ads.core.webview.WebViewFactory;

import unnamed.StringCipher;

/**
 * The base class of utility for requesting web ads.
 */
public abstract class WebAdLoader {

    // Templates handed to the cache manager on the last load.
    public CopyOnWriteArrayList<AdTemplate> primaryAds, secondaryAds, tertiaryAds, fallbackAds;

    /**
     * Millisecond timestamps written at the start of a tier load, but only when the listener has
     * caching enabled; they stay 0 until the first such load.
     */
    public long primaryTime = 0, secondaryTime = 0, tertiaryTime = 0, fallbackTime = 0;

    /**
     * The listener supplies the cacheEnabled flag read by every tier load and the retry decision
     * used by reportAd; it is also passed to RetryLoader and AdCache.
     */
    protected AdListener config;

    /**
     * A single AdCache built once in the constructor and shared by all four tiers; each tier load
     * overwrites only its own fields on it before adding it to CacheManager again, and any report
     * completion removes it.
     */
    protected AdCache reporter;

    // Report params.
    @NonNull
    final Map<String, String> extras;

    // List of templates to get.
    public CopyOnWriteArrayList<AdTemplate> primaryList, secondaryList, tertiaryList, fallbackList;

    /**
     * Creates empty tier lists and an empty extras map before constructing the AdCache, because
     * AdCache is given that extras map; callers fill the template lists after construction.
     */
    public WebAdLoader(AdListener listener) {
        config = listener;
        primaryList = new CopyOnWriteArrayList<>();
        secondaryList = new CopyOnWriteArrayList<>();
        tertiaryList = new CopyOnWriteArrayList<>();
        fallbackList = new CopyOnWriteArrayList<>();
        extras = new HashMap<>();
        reporter = new AdCache(config, extras);
    }

    /**
     * Dispatch event of ad templates.
     *
     * @param event     The name of event.
     * @param data      The data event.
     */
    public final void dispatchEvent(String event, String data) {
        // Templates whose isValid() is false are skipped; the lists are walked in tier order, and
        // because they are copy-on-write each loop iterates a snapshot even if a list changes
        // concurrently.
        for (AdTemplate adTemplate : primaryList) {
            if (adTemplate.isValid()) {
                adTemplate.setOverride(event, data);
            }
        }
        for (AdTemplate adTemplate : secondaryList) {
            if (adTemplate.isValid()) {
                adTemplate.setOverride(event, data);
            }
        }
        for (AdTemplate adTemplate : tertiaryList) {
            if (adTemplate.isValid()) {
                adTemplate.setOverride(event, data);
            }
        }
        for (AdTemplate adTemplate : fallbackList) {
            if (adTemplate.isValid()) {
                adTemplate.setOverride(event, data);
            }
        }
    }

    /**
     * Load ad by RetryLoader.
     */
    public final void load(String uri, String instanceId, String domain) {
        // Each call builds a new RetryLoader from the shared extras and listener and starts it at
        // that loader's own retryCount; nothing here keeps or cancels loaders started earlier.
        RetryLoader retryLoader = RetryLoader.create(extras, config, uri, instanceId, domain);
        retryLoader.scheduleRetry(retryLoader.retryCount);
    }

    /**
     * Sends the template's result as the event URL, using the template key as instance id.
     * isMember is the caching flag of the calling tier load, so a template is removed from a tier
     * list only when that list could have received it.
     */
    private void reportAd(final String reportType, final AdTemplate template, final boolean isMember) {
        String instanceId = template.key;
        String url = template.getResult();
        // The return value of isUnset() is ignored here.
        template.isUnset();
        EventReporter.report(reportType, url, instanceId, extras, new EventReporter.ReportCallback() {
            @Override
            public final void onSuccess() {
                // The report type picks which tier list loses the template; a type matching none
                // of the four constants removes nothing, but the AdCache is still removed below.
                if (StringCipher.decrypt("").equals(reportType)) {
                    if (isMember && primaryAds != null) {
                        primaryAds.remove(template);
                    }
                } else if (StringCipher.decrypt("").equals(reportType)) {
                    if (isMember && secondaryAds != null) {
                        secondaryAds.remove(template);
                    }
                } else if (StringCipher.decrypt("").equals(reportType)) {
                    if (isMember && tertiaryAds != null) {
                        tertiaryAds.remove(template);
                    }
                } else if (StringCipher.decrypt("").equals(reportType)) {
                    if (isMember && fallbackAds != null) {
                        fallbackAds.remove(template);
                    }
                }
                // Success and failure both remove the shared AdCache, so one finished report drops
                // the cache entry for every tier until the next tier load adds it again.
                CacheManager.getInstance().remove(reporter);
            }

            @Override
            public final void onFailure() {
                CacheManager.getInstance().remove(reporter);
            }

            @Override
            public final boolean shouldRetry(int errCode) {
                // Retry decisions are delegated to the listener; EventReporter also falls back to
                // its own base policy when this returns false.
                return config.shouldRetry(errCode);
            }
        });
    }

    // Loads the template's result in a WebView, reporting the start and the finished page.
    private void loadInWebView(final String reportType, AdTemplate adTemplate) {
        // A null or empty result means nothing is reported and no WebView is created.
        String responses = adTemplate.getResult();
        final String instanceId = adTemplate.key;
        if (!TextUtils.isEmpty(responses)) {
            // For one particular instance id the result gets a text substitution before use;
            // replaceAll treats its first argument as a regular expression.
            if (StringCipher.decrypt("").equals(instanceId)) {
                responses = responses.replaceAll(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            // The start event is reported before the WebView is created, so it is sent even when
            // WebViewFactory returns null.
            report(reportType, StringCipher.decrypt(""), responses, instanceId);

            final WebView webView = WebViewFactory.create(AppContext.context);
            if (webView != null) {
                webView.setWebViewClient(new WebViewClientBase() {
                    @Override
                    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false lets the WebView follow redirects itself instead of
                        // handing them to another app.
                        return false;
                    }

                    @Override
                    public final void onPageFinished(WebView view, String str) {
                        super.onPageFinished(view, str);
                        // The second report carries the finished page URL rather than the template
                        // result, and the view is then destroyed, so each WebView serves a single
                        // page.
                        report(reportType, StringCipher.decrypt(""), str, instanceId);
                        view.destroy();
                    }

                    @Override
                    public final void onRenderProcessGone(RenderProcessGoneDetail detail) {
                        // A lost render process destroys the view without sending any report.
                        webView.destroy();
                    }
                });
                try {
                    // Code 1 loads the result as a URL and code 2 loads it as inline data.
                    boolean isUrl = adTemplate.code == 1;
                    if (isUrl) {
                        webView.loadUrl(responses);
                    } else if (adTemplate.code == 2) {
                        webView.loadData(responses, StringCipher.decrypt(""), StringCipher.decrypt(""));
                    }
                } catch (Exception e) {
                    // Any exception while loading is reported with the fixed codes 3002 and 10106
                    // and the exception message, and the WebView is destroyed.
                    AdReporter.reportSimple(3002, 10106, e.getMessage());
                    webView.destroy();
                }
            }
        }
    }

    /**
     * Works on a copy of the shared extras, so the keys added here never reach later reports. An
     * empty paramType falls back to a default constant. The type selects primary or secondary
     * reporting; any other type builds the map but sends nothing.
     */
    final void report(String paramType, String event, String url, String instanceId) {
        Map<String, String> extras = new HashMap<>(this.extras);
        if (TextUtils.isEmpty(paramType)) {
            paramType = StringCipher.decrypt("");
        }
        extras.put(StringCipher.decrypt(""), paramType);
        extras.put(StringCipher.decrypt(""), url);
        extras.put(StringCipher.decrypt(""), instanceId);
        extras.put(StringCipher.decrypt(""), event);
        extras.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        if (StringCipher.decrypt("").equals(paramType)) {
            AdReporter.reportMap(extras);
        } else if (StringCipher.decrypt("").equals(paramType)) {
            AdReporter.reportSecondaryMap(extras);
        }
    }

    /**
     * Returns at once when AppSettings.isActive(). Results are refreshed first so both passes see
     * current validity. Example with caching on and isCache false: for the list {A valid, B
     * invalid}, primaryAds becomes [A] and goes to the AdCache, A is reported, and B is loaded in
     * a WebView.
     */
    protected final void loadPrimary(final boolean isCache) {
        if (AppSettings.isActive()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        boolean showCache = config.cacheEnabled;
        for (AdTemplate adTemplate : primaryList) {
            adTemplate.refreshResult();
        }
        if (showCache) {
            // The time and list are reset whenever caching is on, even if no template qualifies,
            // which leaves primaryAds empty.
            primaryTime = currentTime;
            primaryAds = new CopyOnWriteArrayList<>();
            for (AdTemplate adTemplate : primaryList) {
                // && binds tighter than ||, so this reads (isCache && !isUnset()) || !isValid():
                // invalid templates never enter the cache list.
                if (isCache && !adTemplate.isUnset() || !adTemplate.isValid()) {
                    continue;
                }
                primaryAds.add(adTemplate);
            }
            if (primaryAds.size() > 0) {
                reporter.primaryAds = primaryAds;
                reporter.primaryTime = currentTime;
                // The limit is reset to 0 each time a new primaryAds list is installed on the
                // AdCache.
                reporter.primaryLimit = 0;
                CacheManager.getInstance().add(reporter);
            }
        } else {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        for (final AdTemplate adTemplate : primaryList) {
            // With isCache true, templates whose isUnset() is false are skipped in this pass too.
            if (isCache && !adTemplate.isUnset()) {
                continue;
            }
            if (adTemplate.isValid()) {
                // showCache is passed as isMember, so a successful report removes the template
                // only when primaryAds was rebuilt in this call.
                reportAd(StringCipher.decrypt(""), adTemplate, showCache);
                continue;
            }

            // The loop variable is final per iteration, so each posted task captures its own
            // template; dispatcher 2 runs the WebView work.
            ThreadDispatcher.post(2, new Runnable() {
                @Override
                public final void run() {
                    loadInWebView(StringCipher.decrypt(""), adTemplate);
                }
            });
        }
    }

    /**
     * Same flow as loadPrimary over secondaryList, writing secondaryAds, secondaryTime and the
     * AdCache's secondary fields.
     */
    protected final void loadSecondary(final boolean isCache) {
        if (AppSettings.isActive()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        boolean showCache = config.cacheEnabled;
        for (AdTemplate adTemplate : secondaryList) {
            adTemplate.refreshResult();
        }
        if (showCache) {
            secondaryTime = currentTime;
            secondaryAds = new CopyOnWriteArrayList<>();
            for (AdTemplate adTemplate : secondaryList) {
                if (isCache && !adTemplate.isUnset() || !adTemplate.isValid()) {
                    continue;
                }
                secondaryAds.add(adTemplate);
            }

            if (secondaryAds.size() > 0) {
                reporter.secondaryAds = secondaryAds;
                reporter.secondaryTime = currentTime;
                reporter.secondaryLimit = 0;
                CacheManager.getInstance().add(reporter);
            }
        } else {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        for (final AdTemplate adTemplate : secondaryList) {
            if (isCache && !adTemplate.isUnset()) {
                continue;
            }
            if (adTemplate.isValid()) {
                reportAd(StringCipher.decrypt(""), adTemplate, showCache);
                continue;
            }

            ThreadDispatcher.post(2, new Runnable() {
                @Override
                public final void run() {
                    loadInWebView(StringCipher.decrypt(""), adTemplate);
                }
            });
        }
    }

    /**
     * Same flow as loadPrimary over tertiaryList, writing tertiaryAds, tertiaryTime and the
     * AdCache's tertiary fields.
     */
    protected final void loadTertiary(final boolean isCache) {
        if (AppSettings.isActive()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        boolean showCache = config.cacheEnabled;
        for (AdTemplate adTemplate : tertiaryList) {
            adTemplate.refreshResult();
        }
        if (showCache) {
            tertiaryTime = currentTime;
            tertiaryAds = new CopyOnWriteArrayList<>();
            for (AdTemplate adTemplate : tertiaryList) {
                if (isCache && !adTemplate.isUnset() || !adTemplate.isValid()) {
                    continue;
                }
                tertiaryAds.add(adTemplate);
            }
            if (tertiaryAds.size() > 0) {
                reporter.tertiaryAds = tertiaryAds;
                reporter.tertiaryTime = currentTime;
                reporter.tertiaryLimit = 0;
                CacheManager.getInstance().add(reporter);
            }
        } else {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        for (final AdTemplate adTemplate : tertiaryList) {
            if (isCache && !adTemplate.isUnset()) {
                continue;
            }
            if (adTemplate.isValid()) {
                reportAd(StringCipher.decrypt(""), adTemplate, showCache);
                continue;
            }

            ThreadDispatcher.post(2, new Runnable() {
                @Override
                public final void run() {
                    loadInWebView(StringCipher.decrypt(""), adTemplate);
                }
            });
        }
    }

    /**
     * Same flow as loadPrimary over fallbackList; on the AdCache the results land in the
     * quaternary fields.
     */
    protected final void loadFallback(final boolean isCache) {
        if (AppSettings.isActive()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        boolean showCache = config.cacheEnabled;
        for (AdTemplate adTemplate : fallbackList) {
            adTemplate.refreshResult();
        }
        if (showCache) {
            fallbackTime = currentTime;
            fallbackAds = new CopyOnWriteArrayList<>();
            for (AdTemplate adTemplate : fallbackList) {
                if (isCache && !adTemplate.isUnset() || !adTemplate.isValid()) {
                    continue;
                }
                fallbackAds.add(adTemplate);
            }
            if (fallbackAds.size() > 0) {
                reporter.quaternaryAds = fallbackAds;
                reporter.quaternaryTime = currentTime;
                reporter.quaternaryLimit = 0;
                CacheManager.getInstance().add(reporter);
            }
        } else {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        for (final AdTemplate adTemplate : fallbackList) {
            if (isCache && !adTemplate.isUnset()) {
                continue;
            }
            if (adTemplate.isValid()) {
                reportAd(StringCipher.decrypt(""), adTemplate, showCache);
                continue;
            }

            ThreadDispatcher.post(2, new Runnable() {
                @Override
                public final void run() {
                    loadInWebView(StringCipher.decrypt(""), adTemplate);
                }
            });
        }
    }
}
