/*
 * Saves report events and uploads them in batches through a RequestSender. addEvent runs on
 * TaskScheduler and saves each event in the EventStore. It then uploads at once, uploads because
 * the pending count reached maxCount, or schedules a delayed upload after intervalMs. uploadEvents
 * takes the pending batch, puts the parsed entry values in a JSONArray and sends it with an
 * UploadCallback that receives the same entries. pendingListener holds at most one delayed task,
 * and uploadEvents cancels it before sending.
 */
package sg.bigo.ads.core.report.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.RequestSender;
import sg.bigo.ads.common.cache.entity.CacheEntry;
import sg.bigo.ads.common.device.NetworkUtil;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.core.report.config.ReportConfig;
import sg.bigo.ads.core.scheduler.TaskScheduler;

import unnamed.StringCipher;

public final class EventUploader {
    private final ReportConfig config;
    private final RequestSender requestSender;
    /**
     * 事件存储类
     */
    @NonNull
    public final EventStore eventStore;
    final HttpConfig deviceInfo;
    /**
     * 排期中的上报任务
     */
    TaskScheduler.CancellableTask pendingListener = null;

    public EventUploader(
            ReportConfig config, RequestSender requestSender, HttpConfig deviceInfo) {
        // The store starts its own background loading as soon as it is created here.
        this.eventStore = new EventStore(config);
        this.config = config;
        this.requestSender = requestSender;
        this.deviceInfo = deviceInfo;
    }

    /**
     * 取出待上报的事件，聚合成一条，并上传
     */
    final void uploadEvents() {
        // 取消排期中的任务
        TaskScheduler.cancel(pendingListener);
        // Cleared so that a later addEvent can schedule a new delayed upload.
        pendingListener = null;

        // 取出待上报的 CacheEntry
        List<CacheEntry> entries = eventStore.takeEvents();
        // takeEvents returns nothing when no events are pending or all are already in flight; in
        // that case no request is made.
        if (entries.isEmpty()) {
            Logger.logWarning(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            return;
        }

        JSONArray payload = new JSONArray();
        for (CacheEntry entry : entries) {
            try {
                // An entry whose value is not valid JSON is left out of the payload but stays in
                // the list given to the callback.
                payload.put(new JSONObject(entry.value));
            } catch (JSONException ignored) {
            }
        }
        Map<String, Object> body = new HashMap<>();
        body.put(StringCipher.decrypt(""), payload);
        requestSender.send(
                body, new UploadCallback(this, entries));
    }

    /**
     * 添加新事件到 Event 存储
     */
    public final void addEvent(@NonNull String key,
                               @NonNull JSONObject event) {
        TaskScheduler.submit(new Runnable() {
            @Override
            public final void run() {
                // The JSONObject is serialized when this task runs, not when addEvent is called.
                CacheEntry entry = new CacheEntry(key, event.toString());
                EventUploader.this.eventStore.saveEvent(entry);
                // Without a report URL the event is still saved, but no upload is started or
                // scheduled.
                if (TextUtils.isEmpty(EventUploader.this.deviceInfo.getReportUrl())) {
                    return;
                }

                // Keys that match neither decrypted name are batched; the two named keys trigger
                // an immediate upload further down.
                boolean isProgramEntry =
                        !StringCipher.decrypt("").equals(key)
                                && !StringCipher.decrypt("").equals(key);
                if (isProgramEntry) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""),
                            StringCipher.decrypt("") + key + StringCipher.decrypt("")
                                    + entry.toString());
                    // Example: with maxCount 10, the tenth pending entry triggers an upload at
                    // once instead of waiting for the interval.
                    if (EventUploader.this.eventStore.size()
                            >= EventUploader.this.config.maxCount) {
                        // 存储数量达到 maxCount 的时候触发强制上传
                        EventUploader.this.uploadEvents();
                        return;
                    }
                    if (!EventUploader.this.eventStore.isEmpty()) {
                        // 等待合批上报
                        EventUploader.this.scheduleUpload();
                    }
                    return;
                }
                Logger.logPrint(0, 3, StringCipher.decrypt(""),
                        StringCipher.decrypt("") + key + StringCipher.decrypt("")
                                + entry.toString());
                // An event with either special key is sent right away, together with everything
                // else that is pending.
                EventUploader.this.uploadEvents();
            }
        });
    }

    /**
     * 排期上报
     */
    final void scheduleUpload() {
        // A delayed upload is already waiting, so new events do not restart the interval.
        if (pendingListener != null) {
            return;
        }
        pendingListener = TaskScheduler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // When offline, pendingListener is cleared so that scheduleUpload can post again
                // and wait another intervalMs before retrying.
                if (NetworkUtil.isNetworkConnected(AppContext.context)) {
                    EventUploader.this.uploadEvents();
                    return;
                }
                // 网络没有连接上,重新排期
                EventUploader.this.pendingListener = null;
                EventUploader.this.scheduleUpload();
            }
        }, config.intervalMs);
    }
}
