/*
 * Static helpers persist AdCache rows through CacheStore. queryAds first passes
 * CacheStore.deleteById a cutoff one day before now, then builds AdCache objects from the rows
 * returned for a time argument. saveAd inserts or updates a row. refreshAd deletes a row whose
 * lists are all empty, or updates it otherwise.
 */
package sg.bigo.ads.core.cache2;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.common.cache.dao.CacheStore;
import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class AdCacheDao {
    private AdCacheDao() {
    }

    /**
     * Uses the holder-class idiom: the JVM creates the instance when Holder is first accessed.
     */
    static final class Holder {
        public static AdCacheDao instance = new AdCacheDao((byte) 0);
    }

    /**
     * The byte parameter is ignored. This constructor only gives Holder a non-private route to the
     * private no-argument constructor.
     */
    AdCacheDao(byte b) {
        this();
    }

    public static List<AdCache> queryAds(long j, @NonNull AdListener adListener) {
        // 86,400,000 ms is one day, so the cutoff passed to deleteById is 24 hours before the
        // current time.
        CacheStore.deleteById(System.currentTimeMillis() - 86400000);
        Cursor queryExpired = CacheStore.queryExpired(j);
        ArrayList arrayList = new ArrayList();
        // A null cursor yields an empty list rather than null, so callers can iterate without
        // checking.
        if (queryExpired == null) {
            return arrayList;
        }
        while (queryExpired.moveToNext()) {
            // Every row gets a new AdCache sharing the same listener, and each one is logged as it
            // is built.
            AdCache adCache = new AdCache(adListener, queryExpired);
            arrayList.add(adCache);
            StringBuilder sb = new StringBuilder(StringCipher.decrypt(""));
            sb.append(adCache.toString());
            Logger.logPrint(0, 3, StringCipher.decrypt(""), sb.toString());
        }
        // The cursor is closed only after the loop has read every row.
        queryExpired.close();
        return arrayList;
    }

    public static void saveAd(AdCache adCache) {
        // When a row is inserted, the returned id is stored in rowId. deleteAd later keys its
        // deletion on that id.
        if (CacheStore.exists(adCache)) {
            CacheStore.update(adCache);
        } else {
            adCache.rowId = CacheStore.insert(adCache);
        }
    }

    public static void refreshAd(AdCache adCache) {
        // This is called after dispatch has removed templates. A cache left with no entries is
        // deleted, and this path never inserts a row.
        if (adCache.isAllEmpty()) {
            deleteAd(adCache);
        } else {
            CacheStore.update(adCache);
        }
    }

    private static void deleteAd(AdCache adCache) {
        // Deletes by rowId converted to a string, so it relies on rowId having been set, as saveAd
        // does on insert.
        CacheStore.deleteByKey(String.valueOf(adCache.rowId));
    }
}
