/*
 * Deletes cache rows by key and reads them back in batches as CacheEntry objects, with every
 * database call going through DatabaseManager. deleteByKeys builds its selection text and passes
 * the keys as the argument array. queryEntries fetches rows in a fixed order and turns each row
 * into a CacheEntry.
 */
package sg.bigo.ads.common.cache.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.common.database.DatabaseManager;
import sg.bigo.ads.common.cache.entity.CacheEntry;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.CacheUtils;

import unnamed.StringCipher;

public final class CacheEntryStore {
    /**
     * Returns the count that DatabaseManager.delete reports. The list must be non-null. An empty
     * list gives a selection with no per-key parts and an empty argument array.
     */
    public static long deleteByKeys(List<String> list) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + list.size());
        // the selection gets one part per key
        StringBuilder where = new StringBuilder();
        where.append(StringCipher.decrypt(""));
        for (int i = 0; i < list.size(); i++) {
            where.append(StringCipher.decrypt(i == 0 ? "" : ""));
        }
        where.append(StringCipher.decrypt(""));
        // The keys go in as the argument array in list order, so the per-key parts built above
        // must match them one to one.
        long delete = DatabaseManager.delete(StringCipher.decrypt(""), where.toString(), list.toArray(new String[0]));
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + delete);
        return delete;
    }

    /**
     * Returns an empty list when no cursor comes back, and skips the log in that case. Otherwise
     * it reads at most limit rows.
     */
    public static List<CacheEntry> queryEntries(int limit) {
        String orderBy = StringCipher.decrypt("");
        Cursor queryWithLimit = DatabaseManager.queryWithLimit(StringCipher.decrypt(""), null, null, orderBy, limit);
        List<CacheEntry> arrayList = new ArrayList<>();
        if (queryWithLimit == null) {
            return arrayList;
        }
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + queryWithLimit.getCount());
        while (queryWithLimit.moveToNext()) {
            arrayList.add(new CacheEntry(queryWithLimit));
            // Called once for each row that has been converted.
            CacheUtils.onRowRead();
        }
        // The cursor is closed only after the last row is read, because each CacheEntry reads its
        // columns from the cursor's current row.
        queryWithLimit.close();
        return arrayList;
    }
}
