/*
 * Queues typed key/value events for encrypted upload. submit checks the event type against the
 * flags bitmask. Then, on dispatcher queue 1, it records the key in pending so duplicates are
 * skipped, builds a JSON payload, encrypts it with the session value and hands it to the
 * RequestSender with a RequestCallback. The callback either clears the pending entry or schedules
 * a RetryTask, which rebuilds the same payload and sends it again with a higher retry count.
 * SessionInfo supplies both the encryption key and the type sent beside the ciphertext, and
 * pending is shared with RequestCallback under its own lock.
 */
package sg.bigo.ads.core.cache;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.RequestSender;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.AesUtils;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class EventReporter {

    /**
     * Delay before each retry, 15 seconds (15000 ms); RequestCallback passes it to
     * ThreadDispatcher.postDelayed.
     */
    static final long retryDelay = TimeUnit.SECONDS.toMillis(15);

    private final RequestSender reporter;

    /**
     * Read on every send, so a session refreshed or cleared by RequestCallback affects the next
     * payload's encryption.
     */
    SessionInfo session;

    /**
     * Bitmask gating submit: bit 1 enables type 0, bit 2 type 1 and bit 4 type 2. It starts at 0,
     * so every submit is dropped until bits are set.
     */
    int flags;

    /**
     * Per-type maps of keys being sent, indexed by event type. A key stays here from its first
     * send until RequestCallback removes it, and while it is present further submits of the same
     * key and type are ignored.
     */
    final SparseArray<Map<String, Long>> pending;

    public EventReporter(@NonNull final SessionInfo session, @NonNull final RequestSender reporter) {
        this.reporter = reporter;
        this.session = session;
        flags = 0;
        pending = new SparseArray<>(3);
    }

    /**
     * True when any of the three type bits is set; for example flags 4 gives true and flags 8
     * gives false.
     */
    public final boolean isEnabled() {
        return (flags & 7) != 0;
    }

    /**
     * The type and flag check runs on the caller's thread, and types outside 0 to 2 are logged and
     * dropped.
     */
    public final void submit(final int type, final String key, final long value) {
        switch (type) {
            case 0: {
                if ((flags & 1) != 1) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + key);
                    return;
                }
                break;
            }
            case 1: {
                if ((flags & 2) != 2) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + key);
                    return;
                }
                break;
            }
            case 2: {
                if ((flags & 4) != 4) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + key);
                    return;
                }
                break;
            }
            default: {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(key).append(StringCipher.decrypt("")).append(type).toString());
                return;
            }
        }
        // The rest runs on dispatcher queue 1, the same queue that retries are posted to.
        ThreadDispatcher.post(1, new Runnable() {
            @Override
            public final void run() {
                if (StringUtils.isEmpty(key)) {
                    return;
                }
                // The check and the insert happen under one lock, so two concurrent submits of the
                // same key cannot both send.
                synchronized (pending) {
                    final Map<String, Long> entries = pending.get(type);
                    if (entries != null && entries.containsKey(key)) {
                        return;
                    }
                    if (entries == null) {
                        pending.put(type, new HashMap<String, Long>());
                    }
                    pending.get(type).put(key, value);
                }
                final JSONObject object = new JSONObject();
                final JSONObject variable = new JSONObject();
                try {
                    object.putOpt(StringCipher.decrypt(""), key);
                    object.putOpt(StringCipher.decrypt(""), value);
                    // The type goes into a nested object as a string; for example type 2 becomes
                    // "2".
                    variable.putOpt(StringCipher.decrypt(""), String.valueOf(type));
                    object.putOpt(StringCipher.decrypt(""), variable);
                } catch (JSONException ignored) {
                }
                final String data = object.toString();
                if (!StringUtils.isEmpty(data)) {
                    final String encrypt = AesUtils.encrypt(data, session.getValue());
                    Logger.logInfo(StringCipher.decrypt(""), encrypt);
                    Logger.logInfo(StringCipher.decrypt(""), AesUtils.decrypt(encrypt, session.getValue()));
                    if (!StringUtils.isEmpty(encrypt)) {
                        final Map<String, Object> map = new HashMap<>();
                        map.put(StringCipher.decrypt(""), session.getType());
                        map.put(StringCipher.decrypt(""), encrypt);
                        // The first attempt starts with a retry count of 0.
                        reporter.send(map, new RequestCallback(EventReporter.this, key, value, type, 0));
                    }
                }
            }
        });
    }

    /**
     * Resends a failed event after the retry delay. The reporter is held weakly, so a waiting
     * retry does not keep it alive, and if it has been collected the retry is dropped.
     */
    public static final class RetryTask implements Runnable {

        @NonNull
        private final WeakReference<EventReporter> ref;

        private final String key;

        private final long time;

        private final int retries;

        /**
         * The event type, passed to RequestCallback as its type so that the callback removes the
         * right pending entry.
         */
        private final int slot;

        public RetryTask(final EventReporter reporter, final String key, final long time, final int retries, final int slot) {
            this.ref = new WeakReference<>(reporter);
            this.key = key;
            this.time = time;
            this.retries = retries;
            this.slot = slot;
        }

        @Override
        public final void run() {
            final EventReporter reporter = ref.get();
            if (reporter != null) {
                final JSONObject object = new JSONObject();
                final JSONObject variable = new JSONObject();
                try {
                    object.putOpt(StringCipher.decrypt(""), key);
                    object.putOpt(StringCipher.decrypt(""), time);
                    variable.putOpt(StringCipher.decrypt(""), String.valueOf(slot));
                    object.putOpt(StringCipher.decrypt(""), variable);
                } catch (JSONException ignored) {
                }
                final String data = object.toString();
                if (!StringUtils.isEmpty(data)) {
                    final String encrypt = AesUtils.encrypt(data, reporter.session.getValue());
                    Logger.logInfo(StringCipher.decrypt(""), encrypt);
                    Logger.logInfo(StringCipher.decrypt(""), AesUtils.decrypt(encrypt, reporter.session.getValue()));
                    if (!StringUtils.isEmpty(encrypt)) {
                        final Map<String, Object> map = new HashMap<>();
                        map.put(StringCipher.decrypt(""), reporter.session.getType());
                        map.put(StringCipher.decrypt(""), encrypt);
                        // The pending entry is left untouched here and stays in place from the
                        // original submit until the callback chain ends.
                        reporter.reporter.send(map, new RequestCallback(reporter, key, time, slot, retries));
                    }
                }
            }
        }
    }
}
