/*
 * Helpers for pending event records. One drops records older than a maximum age from a list and
 * deletes them from RecordStore, and the other packs record payloads into a JSON array.
 */
package sg.bigo.ads.core.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待上传记录的辅助方法。
 */
final class RecordUtils {

    private RecordUtils() {
    }

    /**
     * 移除(并从库中删除)创建时间早于 maxAgeMs 的记录
     */
    static void removeExpired(@NonNull List<EventRecord> records, long maxAgeMs) {
        long now = System.currentTimeMillis();
        List<EventRecord> expired = new ArrayList<>();
        Iterator<EventRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            EventRecord record = iterator.next();
            // A record's age counts from firstTime when it is positive, otherwise from updateTime.
            // With maxAgeMs of 3 days, a record created 4 days ago is removed and one exactly 3
            // days old stays.
            long created = record.firstTime > 0 ? record.firstTime : record.updateTime;
            if (now - created > maxAgeMs) {
                expired.add(record);
                iterator.remove();
            }
        }
        if (!expired.isEmpty()) {
            RecordStore.deleteAll(expired);
        }
    }

    /**
     * 把记录内容组成 JSON 数组，内容本身是 JSON 时按对象放入
     */
    @NonNull
    static JSONArray toJsonArray(@NonNull List<EventRecord> records) {
        JSONArray array = new JSONArray();
        for (EventRecord record : records) {
            try {
                // Payloads that parse as a JSON object go in as objects. Anything else is caught
                // and added as the plain string.
                array.put(new JSONObject(record.payload));
            } catch (JSONException e) {
                array.put(record.payload);
            }
        }
        return array;
    }
}
