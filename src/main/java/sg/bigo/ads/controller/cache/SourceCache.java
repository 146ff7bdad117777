/*
 * Keeps a time-limited list of ad source endpoints and picks one by tag. loadFromJson replaces the
 * ttl and the list, always starting from the three built-in entries. markRequested stamps the time
 * and flags every entry available again, and canRequest compares that stamp with the ttl.
 * nextSource maps its tag through CodeMapper and hands it to pickSource, which narrows the list in
 * up to four steps. The list, ttl and stamp survive restarts through the parcel methods, and the
 * parcel, load and pick methods synchronize on the instance.
 */
package sg.bigo.ads.controller.cache;

import android.os.Parcel;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;
import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.controller.host.AdSource;
import sg.bigo.ads.controller.host.CodeMapper;

import unnamed.StringCipher;

public final class SourceCache extends BaseConfig implements LocationData {

    /** 缺省的缓存失效时间（ttl）。 */
    public static final long DEFAULT_TTL = TimeUnit.HOURS.toMillis(2L);

    /** 最近一次将全部地址标记为可用的时间。 */
    private long lastUpdateTime;
    /** 地址列表缓存。 */
    private List<SourceEntry> sources = defaultSources();
    /** 缓存失效时间（ttl）。 */
    private long ttl = DEFAULT_TTL;

    @Override
    @Nullable
    public final AdSource nextSource(String tag) {
        // Quick check without the lock; pickSource repeats it under the lock.
        if (!CollectionUtils.isEmpty((Collection) sources)) {
            // The caller's tag is translated by CodeMapper.lookupCode first, so entries must carry
            // the mapped code, not the raw tag.
            return pickSource(CodeMapper.lookupCode(tag));
        }
        return null;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel) {
        synchronized (this) {
            // The order is ttl, list, stamp; readFromParcel must read in exactly this order or
            // every later value is misread.
            parcel.writeLong(ttl);
            ParcelUtils.writeList(parcel, sources);
            parcel.writeLong(lastUpdateTime);
        }
    }

    @Override
    public final void readFromParcel(@NonNull Parcel parcel) {
        synchronized (this) {
            // 缓存失效时间
            ttl = ParcelUtils.readLong(parcel, DEFAULT_TTL);
            // 缓存的地址列表
            sources = ParcelUtils.readList(parcel, SourceEntry.FACTORY);
            // An empty restored list is replaced by the built-in defaults so pickSource still has
            // candidates after a restore.
            if (CollectionUtils.isEmpty((Collection) sources)) {
                sources = defaultSources();
            }
            // 上次更新时间
            lastUpdateTime = ParcelUtils.readLong(parcel, 0L);
        }
    }

    @Nullable
    private AdSource pickSource(String tag) {
        synchronized (this) {
            if (CollectionUtils.isEmpty((Collection) sources)) {
                return null;
            }
            // 可用、非兜底、tag匹配
            final SourceEntry sourceEntry = BaseConfig.pickOne(CollectionUtils.filter(sources, new Comparable() {
                @Override
                public final int compareTo(Object o) {
                    SourceEntry entry = (SourceEntry) o;
                    if (entry != null && entry.available && !entry.fallback && TextUtils.equals(entry.tag, tag)) {
                        return 1;
                    }
                    return 0;
                }
            }));
            if (sourceEntry != null) {
                return sourceEntry;
            }
            // 可用、兜底、tag匹配
            final List<SourceEntry> sourceEntries = CollectionUtils.filter(sources, new Comparable() {
                @Override
                public final int compareTo(Object o) {
                    SourceEntry entry = (SourceEntry) o;
                    if (entry != null && entry.available && entry.fallback && TextUtils.equals(entry.tag, tag)) {
                        return 1;
                    }
                    return 0;
                }
            });
            if (!CollectionUtils.isEmpty((Collection) sourceEntries)) {
                return BaseConfig.pickOne(sourceEntries);
            }
            // 可用、非兜底
            final List<SourceEntry> sourceEntries2 = CollectionUtils.filter(sources, new Comparable() {
                @Override
                public final int compareTo(Object o) {
                    SourceEntry entry = (SourceEntry) o;
                    if (entry != null && entry.available && !entry.fallback) {
                        return 1;
                    }
                    return 0;
                }
            });
            if (!CollectionUtils.isEmpty((Collection) sourceEntries2)) {
                return BaseConfig.pickOne(sourceEntries2);
            }
            // 可用、兜底
            final SourceEntry sourceEntry2 = BaseConfig.pickOne(CollectionUtils.filter(sources, new Comparable() {
                @Override
                public final int compareTo(Object o) {
                    SourceEntry entry = (SourceEntry) o;
                    if (entry != null && entry.available && entry.fallback) {
                        return 1;
                    }
                    return 0;
                }
            }));
            if (sourceEntry2 != null) {
                return sourceEntry2;
            }
            // Reached only when no entry is available, until markRequested sets every flag again.
            return null;
        }
    }

    public final void loadFromJson(@NonNull JSONObject json) {
        synchronized (this) {
            // The ttl is read in seconds (default DEFAULT_TTL / 1000 = 7200) and turned into
            // milliseconds, then raised to at least MIN_TTL; e.g. 600 becomes 600000 ms unless
            // MIN_TTL is larger.
            long ttl = Math.max(json.optLong(StringCipher.decrypt(""), DEFAULT_TTL / 1000) * 1000 ,  MIN_TTL);
            // Config entries are appended after the three built-in ones, so a config can add
            // sources but never remove the defaults.
            List<SourceEntry> sources = defaultSources();
            JSONArray dns = json.optJSONArray(StringCipher.decrypt(""));
            if (dns != null) {
                for (int i = 0; i < dns.length(); i++) {
                    JSONObject jsonObject = dns.optJSONObject(i);
                    String host = jsonObject.optString(StringCipher.decrypt(""), "");
                    String endpoint = jsonObject.optString(StringCipher.decrypt(""), "");
                    String tag = jsonObject.optString(StringCipher.decrypt(""), "");
                    // Endpoints that are not http or https URLs, an empty one included, are
                    // dropped; host and tag are not checked.
                    if (URLUtil.isNetworkUrl(endpoint)) {
                        sources.add(new SourceEntry(host, endpoint, false, tag));
                    }
                }
            }
            // Both fields are swapped only after the whole array is read; lastUpdateTime is left
            // alone, so a new config does not restart the ttl window.
            this.ttl = ttl;
            this.sources = sources;
        }
    }

    /**
     * 缓存是否已失效。
     */
    public final boolean canRequest() {
        // Math.abs makes a clock moved backwards count as elapsed time too. With a two-hour ttl, a
        // stamp one hour old gives false and one three hours old gives true; the initial stamp 0
        // gives true at once.
        return Math.abs(System.currentTimeMillis() - lastUpdateTime) > ttl;
    }

    public final void markRequested() {
        // Written before taking the lock and even when the list turns out empty.
        lastUpdateTime = System.currentTimeMillis();
        synchronized (this) {
            if (CollectionUtils.isEmpty((Collection) sources)) {
                return;
            }
            final Iterator<SourceEntry> iterator = sources.iterator();
            while (iterator.hasNext()) {
                iterator.next().available = true;
            }
        }
    }

    /**
     * A new list is built on each call, so callers can append to it freely; the built-in entries
     * pass true as the third constructor argument, while config entries pass false.
     */
    private static List<SourceEntry> defaultSources() {
        List<SourceEntry> sources = new ArrayList<>();
        sources.add(new SourceEntry(StringCipher.decrypt(""), StringCipher.decrypt(""),
                true, StringCipher.decrypt("")));

        sources.add(new SourceEntry(StringCipher.decrypt(""), StringCipher.decrypt(""),
                true, StringCipher.decrypt("")));

        sources.add(new SourceEntry(StringCipher.decrypt(""), StringCipher.decrypt(""),
                true, StringCipher.decrypt("")));

        return sources;
    }

    static final class SourceEntry extends Endpoint {

        private static final LocationData.Creator<SourceEntry> FACTORY = new LocationData.Creator<SourceEntry>() {
            @Override
            public final SourceEntry create() {
                return new SourceEntry();
            }
        };
        private String tag;

        public SourceEntry() {
        }

        public SourceEntry(String domain, String endpoint, boolean valid, String tag) {
            super(domain, endpoint, valid);
            this.tag = tag;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel parcel) {
            // The tag follows the superclass fields, so readFromParcel reads the superclass first
            // and then the tag.
            super.writeToParcel(parcel);
            parcel.writeString(this.tag);
        }

        @Override
        public final void readFromParcel(@NonNull Parcel parcel) {
            super.readFromParcel(parcel);
            // An empty string is passed as the fallback when the tag cannot be read.
            this.tag = ParcelUtils.readString(parcel, "");
        }
    }
}
