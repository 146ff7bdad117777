/*
 * Uploads cached event records in batches. enqueue stores new records through RecordStore, adds
 * them to the in-memory pending list and posts run when no upload is in progress. run drops
 * expired records, takes up to 20, serialises them to JSON, encrypts that text with the session
 * value and sends it together with the session type. A response is decrypted with the same value
 * and its fields are passed to refreshSession. client, pending, requester and config are public
 * and are not set here, so they must be assigned before enqueue is called.
 */
package sg.bigo.ads.core.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.RequestSender;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.AesUtils;
import sg.bigo.ads.common.utils.CacheUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class ReportUploader implements Runnable {

    public SessionInfo client;

    public List<EventRecord> pending;

    public RequestSender requester;

    public ReportConfig config;

    /**
     * Set to true only by the compareAndSet in enqueue and cleared on each early return of run and
     * in onFailure; onSuccess leaves it unchanged and hands the batch to SentRecordsTask.
     */
    final AtomicBoolean running = new AtomicBoolean(false);

    private ReportUploader() {
    }

    ReportUploader(byte b) {
        this();
    }


    /**
     * Holder-class idiom: the JVM creates INSTANCE once, on first use, under class-initialisation
     * locking.
     */
    public static final class InstanceHolder {

        private static final ReportUploader INSTANCE = new ReportUploader((byte) 0);

        public static ReportUploader getInstance() {
            return INSTANCE;
        }

    }


   public static ReportUploader getInstance() {
        return InstanceHolder.getInstance();
    }


    public final void enqueue(@NonNull final List<EventRecord> records) {
        ThreadDispatcher.post(1, new Runnable() {

            @Override
            public final void run() {
                if (records.isEmpty()) {
                    return;
                }
                // kind is set to 1 before saveAll, so both the stored row and the pending copy
                // carry it.
                Iterator iterator = records.iterator();
                while (iterator.hasNext()) {
                    ((EventRecord) iterator.next()).kind = 1;
                }
                RecordStore.saveAll(records);
                pending.addAll(records);
                // Only the caller that flips running from false to true posts run; later enqueues
                // only add to pending while an upload is in flight.
                if (running.compareAndSet(false, true)) {
                    ThreadDispatcher.post(1, ReportUploader.this);
                }
            }

        });
    }

    @Override
    public final void run() {
        if (pending.isEmpty()) {
            running.set(false);
            return;
        }
        // Expired records are removed from pending itself, not only from the batch.
        RecordUtils.removeExpired(pending, config.getMaxAgeMs());
        int min = Math.min(20, pending.size());
        // The sublist is copied, so the batch is unaffected by later changes to pending; with 45
        // pending, 20 are sent and all 45 stay in pending here.
        final List<EventRecord> arrayList = new ArrayList<>(pending.subList(0, min));
        if (arrayList.isEmpty()) {
            running.set(false);
            return;
        }
        Logger.logPrint(0, 3,StringCipher.decrypt(""), StringCipher.decrypt("") + arrayList.size());
        String a = RecordUtils.toJsonArray(arrayList).toString();
        if (StringUtils.isEmpty(a)) {
            running.set(false);
            return;
        }
        String encrypt = AesUtils.encrypt(a, this.client.getValue());
        if (StringUtils.isEmpty(encrypt)) {
            running.set(false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(StringCipher.decrypt(""), this.client.getType());
        params.put(StringCipher.decrypt(""), encrypt);
        this.requester.send(params, new RequestSender.ResponseCallback() {

            @Override
            public final void onFailure(int i, int i2, String message) {
                Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt("") + message);
                // A second code of -8 clears the session and reports it; no retry is posted, and
                // running is reset below.
                if (i2 == -8) {
                    ReportUploader.this.client.clear();
                    AdReporter.reportSimple(3004, 10109, StringCipher.decrypt(""));
                }
                running.set(false);
            }


            @Override
            public final void onSuccess(String str2) {
                CacheUtils.check();
                // SentRecordsTask is posted before the body is checked, so the batch is handled
                // even when the response is empty or cannot be decrypted.
                ThreadDispatcher.post(1, new SentRecordsTask(ReportUploader.this, arrayList));
                if (StringUtils.isEmpty(str2)) {
                    return;
                }
                String decrypt = AesUtils.decrypt(str2, ReportUploader.this.client.getValue());
                if (StringUtils.isEmpty(decrypt)) {
                    return;
                }
                try {
                    Logger.logPrint(0, 3,StringCipher.decrypt(""), StringCipher.decrypt("") + decrypt);
                    JSONObject json = new JSONObject(decrypt);
                    int optInt = json.optInt(StringCipher.decrypt(""));
                    String message = json.optString(StringCipher.decrypt(""));
                    // Malformed JSON is ignored, which leaves the session unchanged.
                    ReportUploader.this.client.refreshSession(optInt, message);
                } catch (JSONException unused) {
                }
            }

        });
    }

}
