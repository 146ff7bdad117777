/*
 * Reads and deletes stored ads in the local database through the query helper in
 * sg.bigo.ads.common.c.a.a. Loading takes the first row that matches the slot's k() value and
 * rebuilds the ad from its stored string with b.a. It then switches the ad to the stored
 * wall-clock expiry. Deleting removes rows by ad id.
 */
package sg.bigo.ads.controller.c;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.utils.t;

import unnamed.StringCipher;

/**
 * 本地数据库中的广告存取
 */

public final class a {


    /**
     * 为广告位加载一个已存储的广告
     *
     * @param adSlot 用于读取广告
     * @return 未找到时返回 null
     */
    @Nullable
    public static sg.bigo.ads.api.core.c a(@NonNull final sg.bigo.ads.api.a.i adSlot, final sg.bigo.ads.api.core.h requestInfo) {
        final String[] strings = {StringCipher.decrypt("")};
        final StringBuilder sb = new StringBuilder();
        // The loop body runs once, with i = 0, so the selection is strings[0] followed by one
        // suffix.
        for (int i = 0; i <= 0; i++) {
            sb.append(strings[i]).append(StringCipher.decrypt(""));
        }
        final String selection = sb.toString();

        // The only selection value is adSlot.k(), which b.a() also returns for each ad built on
        // that slot.
        final String[] selectionArgs = new String[]{
            String.valueOf(adSlot.k()),
        };

        final Cursor cursor = sg.bigo.ads.common.c.a.a.a(StringCipher.decrypt(""), selection, selectionArgs, null, 1);
        if (cursor != null) {
            // Only the first row is tried; if b.a cannot parse its stored string, the result is
            // null and later rows are not read.
            if (cursor.moveToNext()) {
                final long rowId = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
                final String adString = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
                final long expireTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
                sg.bigo.ads.api.core.c item = b.a(rowId, requestInfo, adSlot, adString);
                if (item != null) {
                    // V() and a(expireTime) are needed together so that G() compares the stored
                    // deadline; without them the lifetime would count from this reload, because D
                    // is taken when the object is rebuilt.
                    item.V();
                    item.a(expireTime);
                    cursor.close();
                    return item;
                }
            }
            // The cursor is closed on every path, including when no row matched or parsing failed.
            cursor.close();
        }
        return null;
    }

    /**
     * 移除指定广告
     *
     * @return true - 删除成功, false - 删除失败
     */
    public static boolean a(@NonNull final String id) {
        // The id is placed straight into the selection text between two fixed parts, and no
        // selection args are passed.
        final String selection = StringCipher.decrypt("") + id + StringCipher.decrypt("");
        final int delete = sg.bigo.ads.common.c.a.a.b(StringCipher.decrypt(""), selection, null);
        t.a();
        // Returns false when no row matched, for example an id that was already deleted.
        return delete > 0;
    }

}
