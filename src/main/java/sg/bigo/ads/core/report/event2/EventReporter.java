/*
 * Turns reported events into cached records and uploads them in batches. report runs on the
 * scheduler and stores each event through EventStore. It then flushes at once, flushes when the
 * pending count reaches batchSize, or arms a delayed flush. flush takes the pending batch, which
 * marks it in flight, and passes it to the RequestSender with a result callback. flushTask is the
 * single delayed flush: scheduleFlush creates it and flush cancels it.
 */
package sg.bigo.ads.core.report.event2;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.RequestSender;
import sg.bigo.ads.common.cache.entity.CacheRecord;
import sg.bigo.ads.common.device.NetworkUtil;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.core.report.config2.ReportConfig;
import sg.bigo.ads.core.scheduler.TaskScheduler;

import unnamed.StringCipher;

public final class EventReporter {

    @NonNull
    public final EventStore store;
    final ReportConfig config;
    final HttpConfig info;
    private final RequestSender uploader;
    TaskScheduler.CancellableTask flushTask = null;

    public EventReporter(ReportConfig config, RequestSender uploader, HttpConfig info) {
        this.store = new EventStore(config);
        this.config = config;
        this.uploader = uploader;
        this.info = info;
    }

    final void flush() {
        // Cancelling first keeps a waiting delayed flush from firing after this call has already
        // taken the batch.
        TaskScheduler.cancel(flushTask);
        flushTask = null;
        List<CacheRecord> records = store.takeBatch();
        if (records.isEmpty()) {
            Logger.logWarning(StringCipher.decode(""), StringCipher.decode(""));
            return;
        }
        JSONArray sendEventList = new JSONArray();
        try {
            for (CacheRecord record : records) {
                JSONObject json = new JSONObject();
                // Each record is sent as a pair of its key, which is the event name, and its
                // value, which is the serialized event JSON.
                json.put(StringCipher.decode(""), record.key);
                json.put(StringCipher.decode(""), record.value);
                sendEventList.put(json);
            }
        } catch (JSONException e) {
        }
        Map<String, Object> payload = new HashMap<>();
        payload.put(StringCipher.decode(""), sendEventList);
        // The callback is given this reporter and the same record list that was just marked in
        // flight.
        uploader.send(payload, new SendResultCallback(this, records));
    }

    public final void report(@NonNull final String eventName, @NonNull final Map<String, String> params) {
        TaskScheduler.submit(new Runnable() {
            @Override
            public final void run() {
                ReportConfig.Rule eventRule = config.rules.get(eventName);
                // An event with no rule, or with a rule marked immediate, is batched. It flushes
                // only once pending reaches batchSize and otherwise arms a delayed flush; with
                // batchSize 10, the tenth pending event flushes. An event whose rule has immediate
                // false flushes right away.
                boolean sendNow = eventRule == null || eventRule.immediate;
                ReportConfig.Rule eventRule2 = config.rules.get(eventName);
                // A record expires after its rule's ttlMs, or after 3600000 ms (one hour) when no
                // rule exists.
                long expireTs = System.currentTimeMillis() + (eventRule2 == null ? 3600000 : eventRule2.ttlMs);
                EventRecord eventRecord = new EventRecord(eventName, params);
                EventReporter eventReporter = EventReporter.this;
                // The event is stored before the flush decision, so it is part of any batch taken
                // below.
                eventReporter.store.add(new CacheRecord(eventRecord.name, eventRecord.toJson(eventReporter.info).toString(), expireTs));
                if (sendNow) {
                    Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode("") + eventName + StringCipher.decode("") + params);
                    if (EventReporter.this.store.size() >= EventReporter.this.config.batchSize) {
                        EventReporter.this.flush();
                        return;
                    } else {
                        EventReporter.this.scheduleFlush();
                        return;
                    }
                }
                Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode("") + eventName + StringCipher.decode("") + params);
                EventReporter.this.flush();
            }
        });
    }

    final void scheduleFlush() {
        // At most one delayed flush is armed at a time; calls made while one is waiting do
        // nothing.
        if (flushTask != null) {
            return;
        }
        if (store.isEmpty()) {
            Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode(""));
        } else {
            flushTask = TaskScheduler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Without a network, the task clears itself and re-arms, so the flush is
                    // retried every flushIntervalMs until a connection is seen. If pending has
                    // emptied in the meantime, nothing is re-armed.
                    if (NetworkUtil.isNetworkConnected(AppContext.context)) {
                        EventReporter.this.flush();
                    } else {
                        flushTask = null;
                        scheduleFlush();
                    }
                }
            }, config.flushIntervalMs);
        }
    }
}
