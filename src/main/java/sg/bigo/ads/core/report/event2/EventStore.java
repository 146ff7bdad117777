/*
 * Keeps reported records both in memory and in a database table. pending holds records waiting for
 * upload, and inFlight holds those handed out by takeBatch whose send result has not arrived yet.
 * add writes to pending and to the database, and takeBatch moves pending into inFlight.
 * onSendResult then either deletes the sent rows or returns the records to pending.
 */
package sg.bigo.ads.core.report.event2;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import sg.bigo.ads.common.cache.dao.CacheRecordStore;
import sg.bigo.ads.common.database.DatabaseManager;
import sg.bigo.ads.common.cache.entity.CacheRecord;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.SystemResourceUtils;
import sg.bigo.ads.core.report.config2.ReportConfig;
import sg.bigo.ads.core.scheduler.TaskScheduler;

import unnamed.StringCipher;

public final class EventStore {

    private final ReportConfig config;
    public Set<CacheRecord> inFlight;
    public Set<CacheRecord> pending;

    public EventStore(@NonNull ReportConfig config) {
        this.config = config;
        pending = SystemResourceUtils.createBoundedSet(config.batchSize);
        inFlight = SystemResourceUtils.createBoundedSet(config.batchSize);
        // At construction, a background task deletes rows whose expiry time has passed, then loads
        // up to getFlushThreshold remaining rows into pending.
        TaskScheduler.submit(new Runnable() {
            @Override
            public final void run() {
                long nowMs = System.currentTimeMillis();
                Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                long deleteRows = DatabaseManager.delete(StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(nowMs)), null);
                Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(deleteRows)));
                pending.addAll(loadFromDb());
            }
        });
    }

    final synchronized List<CacheRecord> takeBatch() {
        // Records already in flight are removed from the copy, so a record that is still waiting
        // for a send result is not handed out again. pending is then cleared, and the returned
        // list joins inFlight.
        List<CacheRecord> sortedPending = new ArrayList<>(pending);
        for (CacheRecord cacheRecord : inFlight) {
            sortedPending.remove(cacheRecord);
        }
        pending.clear();
        inFlight.addAll(sortedPending);
        return sortedPending;
    }

    final synchronized void onSendResult(List<CacheRecord> records, boolean succeeded) {
        // Records leave inFlight in both cases. On success their database rows are deleted by
        // rowId; on failure they go back to pending for the next flush.
        inFlight.removeAll(records);
        if (succeeded) {
            ArrayList<String> deleteIds = new ArrayList<>();
            for (CacheRecord record : records) {
                deleteIds.add(String.valueOf(record.rowId));
            }
            CacheRecordStore.deleteByKeys(deleteIds);
            return;
        }
        pending.addAll(records);
    }

    final synchronized void add(CacheRecord record) {
        pending.add(record);
        Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(record.toString()));
        String contentKey = StringCipher.decode("");
        ContentValues values = new ContentValues();
        values.put(StringCipher.decode(""), record.key);
        values.put(StringCipher.decode(""), record.value);
        values.put(StringCipher.decode(""), record.expireTime);
        values.put(StringCipher.decode(""), record.extra);
        String contentKey2 = StringCipher.decode("");
        long createdTime = record.createdTime;
        // A zero time means unset, so the current time is used for both the created and updated
        // columns.
        if (createdTime == 0) {
            createdTime = System.currentTimeMillis();
        }
        values.put(contentKey2, createdTime);
        String contentKey3 = StringCipher.decode("");
        long updatedTime = record.updatedTime;
        if (updatedTime == 0) {
            updatedTime = System.currentTimeMillis();
        }
        values.put(contentKey3, updatedTime);
        // The row id returned by the insert is kept on the record so onSendResult can delete that
        // row later.
        record.rowId = DatabaseManager.insert(contentKey, values);
    }

    final synchronized int size() {
        return pending.size();
    }

    final synchronized boolean isEmpty() {
        return pending.isEmpty();
    }

    public final synchronized void restore() {
        // Reloading only when pending is empty avoids adding second copies of records already
        // held, and in-flight records are filtered out for the same reason.
        if (pending.isEmpty()) {
            List<CacheRecord> records = loadFromDb();
            for (CacheRecord record : inFlight) {
                records.remove(record);
            }
            pending.addAll(records);
        }
    }

    final List<CacheRecord> loadFromDb() {
        return CacheRecordStore.queryRecords(config.getFlushThreshold());
    }

    /**
     * Only the in-memory sets are cleared; the database rows remain and restore can load them
     * again.
     */
    public final synchronized void clear() {
        inFlight.clear();
        pending.clear();
    }
}
