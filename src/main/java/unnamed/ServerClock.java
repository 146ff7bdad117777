/*
 * App-wide clock that reports device time until a server timestamp arrives, and server-based time
 * afterwards. syncServerTime passes the timestamp to a disk executor, where applyServerTime stores
 * it with an elapsed-realtime base, marks the clock synced and notifies waiting listeners. From
 * then on getCurrentTime advances the server time by elapsed realtime, so changes to the device
 * wall clock do not affect it. init records a first-launch time in MMKV only once.
 */
package unnamed;

import android.os.SystemClock;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Date;

public class ServerClock implements Runnable {
    private static final String serverTimeKey =StringHelper.decode(StringCipher.decrypt(""));
    private static final String firstLaunchKey=StringHelper.decode(StringCipher.decrypt(""));
    public static ServerClock INSTANCE = new ServerClock();
    private static int retryLimit = 3;
    private static long shortIntervalMs = 120 * 1000;
    private static long longIntervalMs = 300 * 1000;
    private ArrayList<ProgressListener> listeners = new ArrayList<>();
    /**
     * SystemClock.elapsedRealtime taken at the moment serverTime was applied; it is the base for
     * measuring time since the sync.
     */
    private long elapsedBase;
    private boolean synced;
    private long serverTime;

    private void initFirstLaunch() {

        MMKV mmkv = AppCore.getKvStore();
        // A stored value of 0 means not set, so only the first launch writes a time.
        if (mmkv.getLong(firstLaunchKey, 0) == 0) {
            mmkv.putLong(firstLaunchKey, System.currentTimeMillis());
        }
    }

    private void notifyListeners() {
        for (ProgressListener listener : listeners) {
            listener.onProgress(getCurrentTime());
        }
    }

    private void applyServerTime(long serverTime) {
        // Zero or negative timestamps are ignored, and the clock keeps its previous state.
        if (serverTime <= 0) {
            return;
        }

        // Stores only the first server time ever received. Later syncs update the value in memory
        // but not the stored one.
        saveServerTime(serverTime);
        this.serverTime = serverTime;
        elapsedBase = SystemClock.elapsedRealtime();
        synced = true;
        notifyListeners();

        if (Logger4.isEnabled()) {
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), new Date(serverTime).toString(), StringHelper.decode(StringCipher.decrypt("")) + serverTime);
        }
    }

    public static void init() {
        INSTANCE.initFirstLaunch();
    }

    /**
     * After sync, a listener is called at once and not kept. Before sync, it is stored once and
     * called later from notifyListeners.
     */
    public void addListener(ProgressListener listener) {
        if (synced) {
            listener.onProgress(getCurrentTime());
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public long getCurrentTime() {

        if (!synced) {
            return System.currentTimeMillis();
        } else {
            // For example, serverTime 1,000,000, elapsedBase 5,000 and a current elapsed time of
            // 8,000 give 1,003,000.
            return serverTime + SystemClock.elapsedRealtime() - elapsedBase;
        }
    }

    public void saveServerTime(long currentTimeMillis) {
        MMKV mmkv = AppCore.getKvStore();
        if (mmkv.getLong(serverTimeKey, 0) == 0) {
            mmkv.putLong(serverTimeKey, currentTimeMillis);
        }
    }

    public void syncServerTime(long serverTime) {
        TaskExecutor.executeOnDisk(()->applyServerTime(serverTime));
    }

    public boolean isSynced() {
        return synced;
    }

    @Override
    public void run() {

        ConfigSyncManager.instance.scheduleFetch();
    }
}
