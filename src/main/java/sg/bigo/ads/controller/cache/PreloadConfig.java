/*
 * Holds a list of endpoints and the timing for a periodic request. loadFromJson or readFromParcel
 * fill the list and intervals, and nextSource picks an available endpoint from it. canRequest
 * compares the last request and last update times against the timeout and interval. markRequested
 * stamps a request and re-enables every endpoint, and onRequestResult stamps an update only on
 * success. The list and intervals are replaced under the object's lock.
 */
package sg.bigo.ads.controller.cache;

import android.os.Parcel;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;
import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.controller.host.AdSource;

import unnamed.StringCipher;

public final class PreloadConfig extends BaseConfig implements LocationData {

    public static final long DEFAULT_INTERVAL_MS = TimeUnit.DAYS.toMillis(1);
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);
    /**
     * Starts as the built-in list. loadFromJson always puts the built-in entry first, and a parcel
     * read that yields no endpoints falls back to the built-in list.
     */
    private List<Endpoint> endpoints;
    private long intervalMs;
    private long timeoutMs;
    /**
     * Together with lastRequestTime, this starts at 0, which canRequest treats as having no
     * history.
     */
    private long lastRequestTime;
    private long lastUpdateTime;

    private static List<Endpoint> createDefaultEndpoints() {
        ArrayList<Endpoint> list = new ArrayList<>();
        list.add(new Endpoint(StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                true));
        return list;
    }

    public PreloadConfig() {
        this.endpoints = createDefaultEndpoints();
        this.intervalMs = DEFAULT_INTERVAL_MS;
        this.timeoutMs = DEFAULT_TIMEOUT_MS;
    }

    // Prefers an available non-default endpoint, then an available default one.
    @Override
    @Nullable
    public final AdSource nextSource(String s) {
        // There are two passes. The first predicate keeps endpoints that are available and not
        // flagged fallback; the second keeps those that are available and flagged fallback. Null
        // comes back when the list is empty or neither pass picks an endpoint.
        synchronized (this) {
            if (CollectionUtils.isEmpty(this.endpoints)) {
                return null;
            }

            Endpoint regular = BaseConfig.pickOne(CollectionUtils.filter(this.endpoints, new Comparable() {
                @Override
                public final int compareTo(Object o) {
                    Endpoint ep = (Endpoint) o;
                    return (ep == null || !ep.available || ep.fallback) ? 0 : 1;
                }
            }));
            if (regular != null) {
                return regular;
            }

            Endpoint fallback = BaseConfig.pickOne(CollectionUtils.filter(this.endpoints, new Comparable() {
                @Override
                public final int compareTo(Object o) {
                    Endpoint ep = (Endpoint) o;
                    return (ep == null || !ep.available || !ep.fallback) ? 0 : 1;
                }
            }));
            if (fallback != null) {
                return fallback;
            }
        }
        return null;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest) {
        synchronized (this) {
            // The field order must match readFromParcel exactly: interval, timeout, endpoints,
            // then the two timestamps.
            dest.writeLong(this.intervalMs);
            dest.writeLong(this.timeoutMs);
            ParcelUtils.writeList(dest, this.endpoints);
            dest.writeLong(this.lastRequestTime);
            dest.writeLong(this.lastUpdateTime);
        }
    }

    @Override
    public final void readFromParcel(@NonNull Parcel parcel) {
        synchronized (this) {
            this.intervalMs = ParcelUtils.readLong(parcel, DEFAULT_INTERVAL_MS);
            this.timeoutMs = ParcelUtils.readLong(parcel, DEFAULT_TIMEOUT_MS);
            this.endpoints = ParcelUtils.readList(parcel, Endpoint.CREATOR);
            // An empty or missing restored list is replaced, so nextSource still has the built-in
            // endpoint to offer.
            if (CollectionUtils.isEmpty(this.endpoints)) {
                this.endpoints = createDefaultEndpoints();
            }
            this.lastRequestTime = ParcelUtils.readLong(parcel, 0L);
            this.lastUpdateTime = ParcelUtils.readLong(parcel, 0L);
        }
    }

    public final void loadFromJson(@NonNull JSONObject sourceData) {
        synchronized (this) {
            long minInterval = BaseConfig.MIN_INTERVAL_MS;
            // Values arrive in seconds, and each is scaled to milliseconds and floored at
            // BaseConfig.MIN_INTERVAL_MS. With no key present, the interval is 86400 seconds and
            // the timeout 1800 seconds.
            long newInterval = Math.max(sourceData.optLong(StringCipher.decrypt(""), DEFAULT_INTERVAL_MS / 1000) * 1000, minInterval);
            long newTimeout = Math.max(sourceData.optLong(StringCipher.decrypt(""), DEFAULT_TIMEOUT_MS / 1000) * 1000, minInterval);
            // JSON endpoints are appended after a fresh built-in endpoint, so a reload never loses
            // the built-in entry.
            List<Endpoint> freshEndpoints = createDefaultEndpoints();
            JSONArray epArray = sourceData.optJSONArray(StringCipher.decrypt(""));
            if (epArray != null) {
                for (int idx = 0; idx < epArray.length(); ++idx) {
                    JSONObject epObj = epArray.optJSONObject(idx);
                    if (epObj == null) {
                        continue;
                    }
                    String domain = epObj.optString(StringCipher.decrypt(""), "");
                    String url = epObj.optString(StringCipher.decrypt(""), "");
                    // Only http or https URLs are kept. The domain may be empty.
                    if (URLUtil.isNetworkUrl(url)) {
                        freshEndpoints.add(new Endpoint(domain, url, false));
                    }
                }
            }
            // All three fields are replaced together at the end of the locked block, so a
            // half-built list is never stored.
            this.intervalMs = newInterval;
            this.timeoutMs = newTimeout;
            this.endpoints = freshEndpoints;
        }
    }

    public final boolean canRequest() {
        long reqTime = this.lastRequestTime;
        long updTime = this.lastUpdateTime;
        // Both times are 0 at first, so the first call allows a request.
        if (reqTime == updTime) {
            return true;
        }
        long now = System.currentTimeMillis();
        // A request newer than the last success either failed or is still pending, so a retry
        // waits timeoutMs, 30 minutes by default. Example: with a request at minute 0 and no
        // success, this returns true at minute 31.
        if (reqTime > updTime) {
            return Math.abs(now - this.lastRequestTime) > this.timeoutMs;
        }
        // Otherwise the last request succeeded, and the next one waits intervalMs, one day by
        // default, counted from that success.
        return Math.abs(now - this.lastUpdateTime) > this.intervalMs;
    }

    @Override
    public final void onRequestResult(boolean success) {
        super.onRequestResult(success);
        // A failure leaves lastUpdateTime older than lastRequestTime, so canRequest applies the
        // shorter timeout.
        if (success) {
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    public final void markRequested() {
        // The timestamp is set outside the lock. Re-enabling every endpoint gives nextSource the
        // full list again for this request.
        this.lastRequestTime = System.currentTimeMillis();
        synchronized (this) {
            if (CollectionUtils.isEmpty(this.endpoints)) {
                return;
            }
            for (Endpoint ep : this.endpoints) {
                ep.available = true;
            }
        }
    }
}
