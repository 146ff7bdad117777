/*
 * Keeps pending report events both in memory and in a database table. It also keeps four counters
 * that are persisted through AppSettings and sent by flushIfNeeded at least 5 minutes apart. The
 * constructor starts a background task that deletes expired rows, loads stored events, restores
 * the last count-upload time and loads the counters. saveEvent adds entries. takeEvents hands out
 * a batch and marks it in flight in failedEvents. restoreEvents releases the batch, either
 * deleting its rows or re-queueing it.
 */
package sg.bigo.ads.core.report.event;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import sg.bigo.ads.common.cache.dao.CacheEntryStore;
import sg.bigo.ads.common.database.DatabaseManager;
import sg.bigo.ads.common.cache.entity.CacheEntry;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.common.utils.SystemResourceUtils;
import sg.bigo.ads.core.report.config.ReportConfig;
import sg.bigo.ads.core.scheduler.TaskScheduler;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class EventStore {

    final ReportConfig config;
    /**
     * 累计计数器
     */
    EventCounter counter;
    /**
     * 需要上报的 Event 集合
     */
    public Set<CacheEntry> events;
    /**
     * 正在上报中的 Event 集合
     */
    public Set<CacheEntry> failedEvents;
    /**
     * 上次上报计数的时间
     */
    long lastUploadTime = 0L;

    /**
     * 加载需要上报的事件
     */
    public EventStore(@NonNull ReportConfig config) {
        this.config = config;
        events = SystemResourceUtils.createBoundedSet(config.maxCount);
        failedEvents = SystemResourceUtils.createBoundedSet(config.maxCount);
        // Startup work runs on TaskScheduler, so the sets start empty and counter stays null until
        // the task finishes.
        TaskScheduler.submit(new Runnable() {
            @Override
            public final void run() {
                // 清空过期数据
                long deadline = System.currentTimeMillis()
                        - EventStore.this.config.expireMs;
                Logger.logPrint(0, 3, StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
                // Deletes rows matched by the decrypted condition with the deadline appended. The
                // deadline is now minus expireMs, which is 259200000 ms before now by default.
                long deleted = DatabaseManager.delete(StringCipher.decrypt(""),
                        StringCipher.decrypt("") + deadline, null);
                Logger.logPrint(0, 3, StringCipher.decrypt(""),
                        StringCipher.decrypt("") + deleted);
                // 读取数据
                EventStore.this.events.addAll(EventStore.this.readStoredEvents());
                EventStore.this.lastUploadTime = AppSettings.getSettingsTime();
                // A stored time of zero means none was saved, so the 5-minute window starts now
                // instead of firing on the first check.
                if (EventStore.this.lastUploadTime == 0L) {
                    EventStore.this.lastUploadTime = System.currentTimeMillis();
                }
                EventStore.this.counter = EventCounter.load();
                // Runs a first count-upload check once the counters are loaded.
                EventStore.this.flushIfNeeded();
            }
        });
    }

    /**
     * 距上次上报计数超过 5 分钟时上报计数并清零
     */
    final void flushIfNeeded() {
        // Nothing is sent while the counters are not loaded or all four are zero.
        if (counter == null || counter.isZero()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: with lastUploadTime 1000000 and now 1240000 the gap is 240000 ms, below 300000,
        // so nothing is sent; at now 1300000 it reports.
        if (now - lastUploadTime < 5 * 60 * 1000) {
            return;
        }
        // The report covers the period from lastUploadTime to now. Afterwards the window start
        // moves to now and is persisted, and reset zeroes and persists the counters.
        AdReporter.reportIntMetrics(
                lastUploadTime,
                counter.sendCount,
                counter.successCount,
                counter.failCount,
                counter.dropCount);
        lastUploadTime = now;
        AppSettings.setDeadline(now);
        counter.reset();
    }

    /**
     * Takes back a batch after an upload attempt. Removing the entries from failedEvents makes
     * them available again to takeEvents and loadEvents.
     */
    final synchronized void restoreEvents(List<CacheEntry> entries,
                                          boolean forced) {
        // 从上报中集合移除这些事件
        failedEvents.removeAll(entries);
        // 根据重试类型做不同的处理
        if (forced) {
            // When forced, each entry's database row is deleted, using its rowId as a string key,
            // and nothing is re-queued in memory.
            List<String> keys = new ArrayList<>();
            for (CacheEntry entry : entries) {
                keys.add(String.valueOf(entry.rowId));
            }
            CacheEntryStore.deleteByKeys(keys);
        } else {
            // 自动重试
            events.addAll(entries);
        }
    }

    /**
     * 事件存储
     */
    final synchronized void saveEvent(CacheEntry eventEntry) {
        // The entry goes into the in-memory set first, then into the database. The insert result
        // becomes rowId, which restoreEvents uses to delete the row.
        events.add(eventEntry);
        Logger.logPrint(0, 3, StringCipher.decrypt(""),
                StringCipher.decrypt("") + eventEntry.toString());
        int sendCount = 0;
        int successCount = 0;
        int failCount = 0;
        int dropCount = 0;
        ContentValues values = new ContentValues();
        values.put(StringCipher.decrypt(""), eventEntry.key);
        values.put(StringCipher.decrypt(""), eventEntry.value);
        values.put(StringCipher.decrypt(""), eventEntry.type);
        values.put(StringCipher.decrypt(""), eventEntry.extra);
        // A time of zero means unset and is replaced by the current time.
        values.put(StringCipher.decrypt(""),
                eventEntry.createdTime == 0L ? System.currentTimeMillis()
                        : eventEntry.createdTime);
        values.put(StringCipher.decrypt(""),
                eventEntry.updatedTime == 0L ? System.currentTimeMillis()
                        : eventEntry.updatedTime);
        eventEntry.rowId = DatabaseManager.insert(StringCipher.decrypt(""), values);
        // The count check runs before this event is counted, so the event falls into the next
        // period.
        flushIfNeeded();
        EventCounter counter = this.counter;
        String key = eventEntry.key;
        // At most one of the four keys matches, so each save adds 1 to one counter or to none. For
        // example, a key matching the second name raises successCount from 4 to 5.
        if (key.equals(StringCipher.decrypt(""))) {
            ++sendCount;
        } else if (key.equals(StringCipher.decrypt(""))) {
            ++successCount;
        } else if (key.equals(StringCipher.decrypt(""))) {
            ++failCount;
        } else if (key.equals(StringCipher.decrypt(""))) {
            ++dropCount;
        }
        counter.sendCount += sendCount;
        counter.successCount += successCount;
        counter.failCount += failCount;
        counter.dropCount += dropCount;
        // The counters are persisted in their toString form after every save.
        AppSettings.setRegion(counter.toString());
    }

    /**
     * 取出待上报的事件，排除正在上报中的事件
     */
    final synchronized List<CacheEntry> takeEvents() {
        // Copies the pending events minus those already in flight, empties the pending set and
        // marks the copy as in flight. An entry is therefore not handed out again until
        // restoreEvents releases it.
        List<CacheEntry> result = new ArrayList<>(events);
        for (CacheEntry c : failedEvents) {
            result.remove(c);
        }
        events.clear();
        failedEvents.addAll(result);
        return result;
    }

    final synchronized int size() {
        return events.size();
    }

    final synchronized boolean isEmpty() {
        return events.isEmpty();
    }

    public final synchronized void loadEvents() {
        // Refills from the database only when nothing is pending. Entries still in flight are
        // skipped so they are not queued twice.
        if (events.isEmpty()) {
            List<CacheEntry> stored = readStoredEvents();
            for (CacheEntry entry : failedEvents) {
                stored.remove(entry);
            }
            events.addAll(stored);
        }
    }

    final List<CacheEntry> readStoredEvents() {
        // Reads at most getThreshold() entries; a maxCount of 10 gives 8.
        return CacheEntryStore.queryEntries(config.getThreshold());
    }

    public final synchronized void clearAll() {
        failedEvents.clear();
        events.clear();
    }

    /**
     * Four counters stored in AppSettings as one string built by toString.
     */
    static final class EventCounter {
        int sendCount;
        int successCount;
        int failCount;
        int dropCount;

        private EventCounter() {
        }

        static EventCounter load() {
            EventCounter result = new EventCounter();
            boolean valid = true;
            // An empty stored string yields counters that are all zero.
            String text = AppSettings.getName();
            if (StringUtils.isEmpty(text)) {
                return result;
            }
            String[] parts = text.split(StringCipher.decrypt(""));
            // Any split other than exactly four parts leaves every counter at zero.
            if (parts.length != 4) {
                valid = false;
            }
            if (valid) {
                try {
                    // Fields are parsed in order, so a bad third part leaves the send and success
                    // counts set and the rest at zero.
                    result.sendCount = Integer.parseInt(parts[0]);
                    result.successCount = Integer.parseInt(parts[1]);
                    result.failCount = Integer.parseInt(parts[2]);
                    result.dropCount = Integer.parseInt(parts[3]);
                } catch (NumberFormatException ignored) {
                }
            }
            return result;
        }

        final boolean isZero() {
            return (sendCount + successCount + failCount + dropCount) == 0;
        }

        final void reset() {
            sendCount = 0;
            successCount = 0;
            failCount = 0;
            dropCount = 0;
            // The zeroed state is persisted at once, so the stored string matches memory.
            AppSettings.setRegion(toString());
        }

        @NonNull
        @Override
        public final String toString() {
            return sendCount + StringCipher.decrypt("") + successCount
                    + StringCipher.decrypt("") + failCount + StringCipher.decrypt("")
                    + dropCount;
        }
    }
}
