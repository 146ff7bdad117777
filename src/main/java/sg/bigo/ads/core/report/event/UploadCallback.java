/*
 * Takes the result of sending one batch of v1 events and hands the batch, fixed at construction,
 * back to the uploader's event store with a success flag. After a success, another upload is
 * scheduled only if the store still holds events. After a failure, it is scheduled every time.
 */
package sg.bigo.ads.core.report.event;

import java.util.List;

import sg.bigo.ads.common.RequestSender;
import sg.bigo.ads.common.cache.entity.CacheEntry;

/**
 * 一批 v1 事件上传的结果：成功时从库中删除这批事件，失败时放回待上报集合等待重试。
 */
final class UploadCallback implements RequestSender.ResponseCallback {
    private final EventUploader uploader;
    private final List<CacheEntry> entries;

    UploadCallback(EventUploader uploader, List<CacheEntry> entries) {
        this.uploader = uploader;
        this.entries = entries;
    }

    @Override
    public final void onSuccess(String responseBody) {
        uploader.eventStore.restoreEvents(entries, true);
        // A success schedules no further upload once the store is empty, so the upload cycle ends
        // there.
        if (!uploader.eventStore.isEmpty()) {
            uploader.scheduleUpload();
        }
    }

    @Override
    public final void onFailure(int httpCode, int errorCode, String errorMsg) {
        uploader.eventStore.restoreEvents(entries, false);
        // A failure reschedules without checking the store, so the restored batch is retried on
        // the next run.
        uploader.scheduleUpload();
    }
}
