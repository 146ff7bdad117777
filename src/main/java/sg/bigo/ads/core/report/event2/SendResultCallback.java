/*
 * Passes the result of one v2 batch upload back to the reporter: the records given at construction
 * go to the store's onSendResult with true or false. scheduleFlush then runs in both cases.
 */
package sg.bigo.ads.core.report.event2;

import java.util.List;

import sg.bigo.ads.common.RequestSender;
import sg.bigo.ads.common.cache.entity.CacheRecord;

/**
 * 一批 v2 事件上传的结果：成功时删除库中记录，失败时放回待上报集合，随后按需再排期。
 */
final class SendResultCallback implements RequestSender.ResponseCallback {
    private final EventReporter reporter;
    private final List<CacheRecord> records;

    SendResultCallback(EventReporter reporter, List<CacheRecord> records) {
        this.reporter = reporter;
        this.records = records;
    }

    @Override
    public final void onSuccess(String responseBody) {
        reporter.store.onSendResult(records, true);
        // Unlike the v1 callback, success reschedules with no emptiness check here; both paths end
        // the same way.
        reporter.scheduleFlush();
    }

    @Override
    public final void onFailure(int httpCode, int errorCode, String errorMsg) {
        reporter.store.onSendResult(records, false);
        reporter.scheduleFlush();
    }
}
