/*
 * Builds and caches a request URL from a route picked out of one of three route tables in
 * ControllerConfig, then reports back to that table how the request ended. resolveUrl must run
 * first, because it fills currentInfo, fallbackInfo and url, which release and commit later read.
 * release, commit and the timeout task share the started flag. Whichever of them runs first is the
 * only one that touches the table's failCount and notifies the ErrorListener; later calls only
 * log.
 */
package sg.bigo.ads.controller.host;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.api.core.AdParams;
import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.url.UrlProvider;
import sg.bigo.ads.common.utils.CacheUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.controller.cache.RouteTable;

import unnamed.StringCipher;

public final class AdUrlLoader implements UrlProvider {
    public final Runnable timeoutTask;
    public boolean reusable;
    public String sessionId;
    public RouteBase currentInfo;
    public final AtomicBoolean pending;
    ErrorListener listener;
    private final String type;
    private final boolean primary;
    private final ControllerConfig config;
    private final HttpConfig environment;
    private final AdParams params;
    private final RouteTable store;
    private final AtomicBoolean started;
    private RouteBase fallbackInfo;
    private String url;
    private boolean needsRefresh;

    public AdUrlLoader(@NonNull ControllerConfig controllerConfig, @NonNull HttpConfig httpConfig, @NonNull AdParams adParams, @NonNull String str) {
        this.started = new AtomicBoolean(false);
        this.pending = new AtomicBoolean(false);
        // When run, the timeout task goes through commit, so a timeout changes failCount just as
        // commit does; if release or commit already ran, it only logs.
        this.timeoutTask = new Runnable() {
            @Override
            public final void run() {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                commit();
            }
        };
        this.config = controllerConfig;
        this.environment = httpConfig;
        this.params = adParams;
        this.type = str;
        boolean z = false;
        char c = 65535;
        // The hash is compared first and equals confirms it, so a different string with a
        // colliding hash still falls to the default branch and gets paramRules.
        int hashCode = str.hashCode();
        if (hashCode != 1930232771) {
            if (hashCode == 1966059678 && str.equals(StringCipher.decrypt(""))) {
                c = 1;
            }
        } else if (str.equals(StringCipher.decrypt(""))) {
            c = 0;
        }
        // Pick the rule set that matches the loader type.
        if (c == 0) {
            this.store = controllerConfig.domainRules;
            z = true;
        } else if (c != 1) {
            this.store = controllerConfig.paramRules;
        } else {
            this.store = controllerConfig.headerRules;
        }
        // primary is true only for the type mapped to domainRules; resolveUrl passes it to
        // onDispatchRequired.
        this.primary = z;
    }

    @Override
    public final String resolveUrl() {
        // A URL built once is returned unchanged on later calls, so route selection, the field
        // updates and the listener callbacks below happen once per loader unless url is still
        // empty.
        if (!StringUtils.isEmpty(this.url)) {
            return this.url;
        }
        String routeKey = this.environment.getRouteKey();
        RouteResult select = this.store.select(routeKey, this.params.getRouteOption());
        this.needsRefresh = this.config.prefixed;
        this.reusable = this.config.hasError;
        this.sessionId = this.config.sourceUrl;
        this.currentInfo = select.route;
        // fallbackInfo is the table's lastRoute as read after select has run, not a field of the
        // selection result.
        RouteBase routeBase = this.store.lastRoute;
        this.fallbackInfo = routeBase;
        String key = this.currentInfo.getKey();
        String str = this.type;
        CacheUtils.prepare();
        // The URL is two fixed pieces, then the selected route's key, then the loader type.
        StringBuilder sb = new StringBuilder(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(key);
        sb.append(str);
        this.url = sb.toString();
        // Each callback runs only when select asked for it and a listener is set; with a null
        // listener both are skipped without notice.
        boolean shouldFallback = select.shouldResolveFallback;
        if (shouldFallback && this.listener != null) {
            this.listener.onRouteChanged(this.type);
        }
        boolean shouldDispatch = select.shouldResolveDispatch;
        if (shouldDispatch && this.listener != null) {
            this.listener.onDispatchRequired(routeKey, this.primary);
        }
        return this.url;
    }

    @Override
    public final void release() {
        // compareAndSet lets only the first of release, commit or the timeout task go past this
        // point; every later call logs and returns.
        if (!this.started.compareAndSet(false, true)) {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return;
        }
        ThreadDispatcher.cancel(this.timeoutTask);
        String currentKey = getCurrentKey();
        Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(this.url).toString());
        RouteTable routeTable = this.store;
        boolean z = false;
        // Example: if currentRoute's key equals this loader's key and failCount is 2, failCount
        // becomes 0 and onRouteChanged fires; with failCount 0 nothing changes and no callback is
        // made.
        if (routeTable.currentRoute != null) {
            // Reset the fail count only when the current route was used and had failures.
            z = TextUtils.equals(currentKey, routeTable.currentRoute.getKey()) && routeTable.failCount > 0;
            if (z) {
                routeTable.failCount = 0;
            }
        }
        if (z && this.listener != null) {
            this.listener.onRouteChanged(this.type);
        }
    }

    @Override
    public final void commit() {
        if (!this.started.compareAndSet(false, true)) {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return;
        }
        ThreadDispatcher.cancel(this.timeoutTask);
        String currentKey = getCurrentKey();
        Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(this.url).toString());
        RouteTable routeTable = this.store;
        boolean z = false;
        if (routeTable.currentRoute != null) {
            // Only a loader whose key still equals the table's currentRoute counts. If the table
            // moved to another route after resolveUrl, failCount is left alone and no callback
            // fires. Example: a matching key turns failCount 1 into 2.
            z = TextUtils.equals(currentKey, routeTable.currentRoute.getKey());
            if (z) {
                routeTable.failCount++;
            }
        }
        if (z && this.listener != null) {
            this.listener.onRouteChanged(this.type);
        }
    }

    @Override
    public final String getCurrentKey() {
        // Returns the empty string until resolveUrl has set a route.
        return this.currentInfo != null ? this.currentInfo.getKey() : "";
    }

    @Override
    public final String getFallbackKey() {
        return this.fallbackInfo != null ? this.fallbackInfo.getKey() : "";
    }
}
