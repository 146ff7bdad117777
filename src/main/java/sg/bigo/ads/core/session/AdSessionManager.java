/*
 * Single shared instance that loads a cached script text and builds AdSession objects from it.
 * init initializes the viewability SDK, stores the app id and, on a background thread, reads the
 * cached file. If that file is non-empty, content is set, loaded becomes true and checkUpdate
 * runs; otherwise a download starts. The ResourceCache overrides supply the cache directory, file
 * name, primary URL, the app id as backup URL, the stored token as version, and a marker check for
 * downloaded content. Both session factories return null until loaded is true, and on failure they
 * log, call start on any tracker they created, and return null.
 */
package sg.bigo.ads.core.session;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.common.CacheDirs;
import sg.bigo.ads.common.cache.ResourceCache;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.thread.ThreadDispatcher;

import unnamed.AdConfig2;
import unnamed.AdViewabilityTracker;
import unnamed.AdViewabilityTrackerImpl;
import unnamed.CacheMode;
import unnamed.CachePolicy;
import unnamed.DisplayType;
import unnamed.FallbackPolicy;
import unnamed.Header;
import unnamed.ScopeKind;
import unnamed.ViewabilitySdkInitializer;
import unnamed.StringCipher;
import unnamed.MeasurementPartner;
import unnamed.TextInjector;
import unnamed.Validations;
import unnamed.ViewConfig;

public final class AdSessionManager extends ResourceCache {
    /**
     * Set by init and returned as the backup URL; empty until then.
     */
    protected String appId;

    private AdSessionManager() {
        appId = "";
    }

    /**
     * Used by InstanceHolder to build the single instance; the byte is ignored.
     */
    AdSessionManager(byte b) {
        this();
    }

    @Override
    public final String getTag() {
        return StringCipher.decrypt("");
    }

    /**
     * Builds a session for an existing WebView from a global, memory-mode policy, a partner made
     * from fixed strings, and a WEB display config around the WebView. The WebView goes to
     * unregisterView and each non-null extra view to registerView; stop is then called and an
     * AdSession with no ViewConfig is returned. A null webView fails checkNotNull and, like any
     * other exception, yields null.
     */
    @MainThread
    @Nullable
    public final AdSession createWebSession(@NonNull WebView webView, @Nullable View... viewArr) {
        if (!loaded) {
            return null;
        }
        AdViewabilityTracker session = null;
        try {
            CachePolicy policy = CachePolicy.create(
                    ScopeKind.GLOBAL,
                    CacheMode.MEMORY,
                    FallbackPolicy.REQUIRED,
                    FallbackPolicy.OPTIONAL);
            MeasurementPartner data = MeasurementPartner.of(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            Validations.checkNotNull(data, StringCipher.decrypt(""));
            Validations.checkNotNull(webView, StringCipher.decrypt(""));
            session = AdViewabilityTracker.create(policy, new AdConfig2(
                    data, webView, null, null, null, DisplayType.WEB));
            session.unregisterView(webView);
            if (viewArr != null) {
                for (View v : viewArr) {
                    if (v != null) session.registerView(v);
                }
            }
            session.stop();
            Logger.logPrint(0, 3, StringCipher.decrypt(""),
                    new StringBuilder(StringCipher.decrypt(""))
                            .append(session.getAdType()).toString());
            return new AdSession(session, null);
        } catch (Exception e) {
            Logger.logWarning(StringCipher.decrypt(""),
                    new StringBuilder(StringCipher.decrypt(""))
                            .append(e.getMessage()).toString());
            // start is called only on a tracker that was actually created; a failure before create
            // leaves session null.
            if (session != null) session.start();
        }
        return null;
    }

    /**
     * Builds a native ad session from tracker entries. An entry with an empty url is skipped;
     * every other entry becomes a Header after its name and value are checked to be non-empty. The
     * cached content is used as the script for a FEED config. isVideo selects a shared scope with
     * both fallbacks required instead of an isolated scope with the second fallback optional. A
     * null entries list or an unloaded manager logs a warning and returns null.
     */
    @MainThread
    @Nullable
    public final AdSession createSession(List<TrackerEntry> entries, boolean isVideo,
                                         @NonNull View anchor, @Nullable View... extra) {
        String tag;
        String msg;
        if (!loaded) {
            tag = StringCipher.decrypt("");
            msg = "";
        } else if (entries != null) {
            AdViewabilityTracker session = null;
            try {
                MeasurementPartner data = MeasurementPartner.of(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
                List<Header> headers = new ArrayList<>();
                for (TrackerEntry entry : entries) {
                    if (TextUtils.isEmpty(entry.url)) continue;
                    String name = entry.name;
                    // new URL throws MalformedURLException for a bad address, which the catch
                    // below turns into a null result.
                    URL url = new URL(entry.url);
                    String value = entry.value;
                    Validations.checkNotEmpty(name, StringCipher.decrypt(""));
                    Validations.checkNotNull(url, StringCipher.decrypt(""));
                    Validations.checkNotEmpty(value, StringCipher.decrypt(""));
                    headers.add(new Header(name, url, value));
                    Logger.logPrint(0, 3, StringCipher.decrypt(""),
                            new StringBuilder(StringCipher.decrypt(""))
                                    .append(entry.name).append(" ").append(entry.url)
                                    .append(" ").append(entry.value).toString());
                }
                // For example, two entries whose urls are both empty produce no headers and end at
                // this early return.
                if (headers.size() == 0) {
                    Logger.logWarning(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    return null;
                }
                String html = content;
                Validations.checkNotNull(data, StringCipher.decrypt(""));
                Validations.checkNotNull(html, StringCipher.decrypt(""));
                Validations.checkNotNull(headers, StringCipher.decrypt(""));
                StringCipher.decrypt("");
                AdConfig2 config = new AdConfig2(data, null, html, headers, "",
                        DisplayType.FEED);
                CachePolicy policy = CachePolicy.create(
                        isVideo ? ScopeKind.SHARED : ScopeKind.ISOLATED,
                        CacheMode.MEMORY,
                        FallbackPolicy.REQUIRED,
                        isVideo ? FallbackPolicy.REQUIRED : FallbackPolicy.OPTIONAL);
                session = AdViewabilityTracker.create(policy, config);
                session.unregisterView(anchor);
                if (extra != null) {
                    for (View v : extra) {
                        if (v != null) session.registerView(v);
                    }
                }
                ViewConfig trackerSession = null;
                // For video, a ViewConfig is attached to the tracker's component. This requires
                // the policy's fallback to be REQUIRED, a tracker that has not started, and a
                // component without a config; if any of these fails, it throws
                // IllegalStateException.
                if (isVideo) {
                    AdViewabilityTrackerImpl inner = (AdViewabilityTrackerImpl) session;
                    Validations.checkNotNull(session, StringCipher.decrypt(""));
                    CachePolicy p1 = inner.policy;
                    if (FallbackPolicy.REQUIRED != p1.fallback) {
                        throw new IllegalStateException(StringCipher.decrypt(""));
                    }
                    if (inner.started) {
                        throw new IllegalStateException(StringCipher.decrypt(""));
                    }
                    Validations.checkNotFinished(inner);
                    if (inner.component.config != null) {
                        throw new IllegalStateException(StringCipher.decrypt(""));
                    }
                    ViewConfig vc = new ViewConfig(inner);
                    inner.component.config = vc;
                    trackerSession = vc;
                }
                // stop is called before the AdSession constructor runs its setup script against
                // this tracker.
                session.stop();
                Logger.logPrint(0, 3, StringCipher.decrypt(""),
                        new StringBuilder(StringCipher.decrypt(""))
                                .append(session.getAdType()).toString());
                return new AdSession(session, trackerSession);
            } catch (Exception e) {
                Logger.logWarning(StringCipher.decrypt(""),
                        new StringBuilder(StringCipher.decrypt(""))
                                .append(e.getMessage()).toString());
                if (session != null) session.start();
                return null;
            }
        } else {
            tag = StringCipher.decrypt("");
            msg = "";
        }
        // Shared exit for the not-loaded and null-entries cases, each of which sets its own tag.
        Logger.logWarning(tag, StringCipher.decrypt(msg));
        return null;
    }

    /**
     * Runs the SDK initialization on the calling thread, then posts cache loading to dispatcher
     * queue 1. A Throwable from initialization is logged and leaves appId unchanged, because the
     * assignment comes after it.
     */
    @MainThread
    public final void init(@NonNull Context context, final String appId) {
        try {
            ViewabilitySdkInitializer.init(context);
            Logger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt(""));
            this.appId = appId;
            ThreadDispatcher.post(1, new Runnable() {
                @Override
                public final void run() {
                    // A cache file that exists but reads as empty is handled like no cache and
                    // triggers a download.
                    if (AdSessionManager.this.isCached()) {
                        AdSessionManager.this.content = AdSessionManager.this.readCache();
                        if (!TextUtils.isEmpty(AdSessionManager.this.content)) {
                            Logger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt(""));
                            AdSessionManager.this.loaded = true;
                            AdSessionManager.this.checkUpdate();
                            return;
                        }
                        AdSessionManager.this.download(StringCipher.decrypt(""));
                    } else {
                        AdSessionManager.this.download(StringCipher.decrypt(""));
                    }
                }
            });
        } catch (Throwable e) {
            Logger.logPrint(1, 5, StringCipher.decrypt(""),
                    new StringBuilder(StringCipher.decrypt(""))
                            .append(e.getMessage()).toString());
        }
    }

    @Override
    public final void onSaved(String label) {
        AppSettings.setLabel(label);
    }

    /**
     * Reports an update only when both versions are non-empty and differ: "a" against "b" gives
     * true, while "" against "b" or "a" against "a" gives false.
     */
    @Override
    public final boolean needsUpdate(String curVersion, String newVersion) {
        return !TextUtils.isEmpty(curVersion)
                && !TextUtils.isEmpty(newVersion)
                && !curVersion.equals(newVersion);
    }

    @Override
    public final String getCacheDir() {
        return CacheDirs.getConfigDir();
    }

    /**
     * Accepts downloaded content only if it contains a fixed marker string; null content throws
     * NullPointerException.
     */
    @Override
    public final boolean validate(String content) {
        String marker = StringCipher.decrypt("");
        return content.contains(marker);
    }

    @Override
    public final String getFileName() {
        return StringCipher.decrypt("");
    }

    @Override
    public final String getPrimaryUrl() {
        return StringCipher.decrypt("");
    }

    /**
     * Injects the given HTML into the cached content through TextInjector; if that throws, the
     * HTML is returned unchanged.
     */
    public final String resolveUrl(String html) {
        try {
            return TextInjector.inject(content, html);
        } catch (Exception e) {
            return html;
        }
    }

    /**
     * The app id stored by init serves as the backup URL, so it is empty before init runs.
     */
    @Override
    public final String getBackupUrl() {
        return appId;
    }

    /**
     * The version comes from the stored token, not from the label that onSaved writes.
     */
    @Override
    public final String getVersion() {
        return AppSettings.getToken();
    }

    /**
     * Holder whose static field creates the single instance when the holder class is first
     * initialized.
     */
    public static final class InstanceHolder {
        private static final AdSessionManager INSTANCE = new AdSessionManager((byte) 0);

        public static AdSessionManager getInstance() {
            return INSTANCE;
        }
    }
}
