/*
 * Runs after a batch upload succeeds. It deletes the batch from RecordStore, drops it from the
 * uploader's pending list, then calls the uploader again for the next batch, in that order.
 */
package sg.bigo.ads.core.cache;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 一批记录上传成功后：从库和待上传队列中删除，再继续上传下一批。
 */
final class SentRecordsTask implements Runnable {
    private final ReportUploader uploader;
    private final List<EventRecord> records;

    SentRecordsTask(@NonNull ReportUploader uploader, @NonNull List<EventRecord> records) {
        this.uploader = uploader;
        this.records = records;
    }

    @Override
    public final void run() {
        RecordStore.deleteAll(records);
        uploader.pending.removeAll(records);
        uploader.run();
    }
}
