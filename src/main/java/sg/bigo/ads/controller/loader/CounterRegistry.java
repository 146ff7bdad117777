/*
 * Process-wide registry of per-key counter sets, one set of three atomic counters per appKey. Sets
 * are created lazily and shared across threads, and a volatile flag tells whether counting is
 * active.
 */
package sg.bigo.ads.controller.loader;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 每个 appKey 的前台、后台、会话计数，随请求一起上报；counting 表示应用当前在前台(计数生效)。
 */
final class CounterRegistry {
    private static final CounterRegistry INSTANCE = new CounterRegistry();

    final ConcurrentHashMap<String, Counters> counters = new ConcurrentHashMap<>();

    volatile boolean counting = false;

    private CounterRegistry() {
    }

    static CounterRegistry getInstance() {
        return INSTANCE;
    }

    final void setCounting(boolean counting) {
        this.counting = counting;
    }

    @NonNull
    final Counters getCounters(String appKey) {
        // A null appKey shares the entry of the empty key.
        String key = appKey == null ? "" : appKey;
        Counters result = counters.get(key);
        if (result == null) {
            Counters created = new Counters();
            // If another thread inserted first, putIfAbsent returns that thread's set and the one
            // built here is dropped, so every caller gets the same instance for a key.
            Counters previous = counters.putIfAbsent(key, created);
            result = previous != null ? previous : created;
        }
        return result;
    }

    static final class Counters {
        final AtomicInteger foregroundCount = new AtomicInteger(0);
        final AtomicInteger backgroundCount = new AtomicInteger(0);
        final AtomicInteger sessionCount = new AtomicInteger(0);
    }
}
