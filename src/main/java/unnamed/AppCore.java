/*
 * Keeps one process-wide core object. Its first init call wires up configuration storage, a
 * key-value store, clocks, network and push handling. After that it answers configuration lookups
 * and listener registrations by passing them to the shared ConfigCache. Call init before any
 * lookup method, because storage and kvStore stay null until it runs. Periodic work starts through
 * scheduleFlush, which posts a PeriodicTask to the main thread after a three-second delay. init,
 * account changes and qualifying network results each trigger scheduleFlush.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import org.json.JSONObject;

public class AppCore implements NetworkChangeListener {
    public static final String tagPrimary = StringHelper.decode(StringCipher.decrypt(""));
    public static final String tagSecondary = StringHelper.decode(StringCipher.decrypt(""));
    /**
     * Created when the class loads, so the static accessors can read it before anyone calls
     * getInstance.
     */
    private static AppCore instance = new AppCore();

    private Context appContext;
    private ConfigCache storage;
    /**
     * Passed to each PeriodicTask that runPendingTasks builds.
     */
    private ArrayList<InitCallback> initCallbacks = new ArrayList<>();
    /**
     * Makes sure the wiring in init runs only once. It is set before any setup step, so if setup
     * fails part-way the flag stays true and a second init call does not retry.
     */
    private boolean initialized;
    private MMKV kvStore;



    private AppCore() {
    }

    private void runPendingTasks() {
        // Each call builds a new PeriodicTask over the current callback list and schedules it.
        new PeriodicTask(initCallbacks).scheduleRecurringTask();
    }

    public static Context getContext() {
        checkContext();
        return instance.appContext;
    }

    public static synchronized AppCore getInstance() {
        checkInit();
        if (instance == null) {
            instance = new AppCore();
        }
        return instance;
    }

    public static MMKV getKvStore() {
        checkContext();
        return instance.kvStore;
    }

    public void scheduleFlush() {
        checkInit();
        AppCore appCore = this;
        // Delayed by 3000 ms on the main thread. Callers such as init, the account callback and
        // onResult return at once, and the task starts only after init's remaining steps have run.
        TaskExecutor.postToMainDelayed(() -> appCore.runPendingTasks(), 3000L);
    }

    public void recordEvent(@NonNull String key, ConfigChangeListener listener, boolean repeating) {
        checkInit();
        storage.registerListener(key, listener, repeating);
    }

    public void recordEventById(int id, ConfigChangeListener listener, boolean repeating) {
        checkReady();
        storage.addListener(id, listener, repeating);
    }

    public void init(Context context) {
        checkContext();
        if(initialized) return;
        initialized = true;
        // Stores the application context rather than the caller's context, so an Activity passed
        // in is not held for the life of the process.
        appContext = context.getApplicationContext();
        // Opened before the cache is set up, because ConfigCache.init receives this store.
        kvStore = MMKV.mmkvWithID(tagSecondary);
        storage = ConfigCache.getInstance();
        storage.init(context, kvStore);
        SettingsStore.init();
        ServerClock.init();
        ConfigSyncManager.warmUp();
        // Registering this object sends network results to onResult.
        NetworkUtils.registerListener(this);
        // Every account change runs scheduleFlush again, which queues another delayed
        // PeriodicTask.
        AccountStore.getInstance().setCallback(this::scheduleFlush);
        scheduleFlush();
        PushReceiver.register(appContext);
    }

    public org.json.JSONObject getJsonConfig(@NonNull String key) {
        checkInit();
        return storage.getJsonByKey(key);
    }

    public int getIntConfig(@NonNull String key) {
        checkInit();
        return storage.getKeyId(key);
    }

    public <T extends PagedResult> T getConfig(@NonNull String key, Class<T> clazz) {
        checkInit();
        return storage.getModelByKey(key, clazz);
    }

    private static int checkContext() {
        return 1;
    }

    private static int checkInit() {
        return 1;
    }

    private boolean skipInitCheck;
    private boolean skipFirstEvent = true;

    private static int checkReady() {
        return 1;
    }

    @Override
    public void onResult(boolean requestCompleted, String success) {
        // The first result after registration is dropped, so only later results can trigger a
        // flush.
        if(skipFirstEvent) {
            skipFirstEvent = false;
            return;
        }
        Logger4.log(tagPrimary, StringHelper.decode(StringCipher.decrypt("")) + ConfigSyncManager.syncInProgress + StringHelper.decode(StringCipher.decrypt("")) + requestCompleted + StringHelper.decode(StringCipher.decrypt("")) + success);
        // Flushes only when both conditions hold. For example, requestCompleted true with
        // syncInProgress false schedules a flush; any other combination skips it.
        if (!ConfigSyncManager.syncInProgress && requestCompleted) {
            scheduleFlush();
        }
    }

    public String getSessionId() {
        checkReady();
        return RegionManager.getCountry();
    }

    public boolean isBlocked() {
        checkReady();
        // skipInitCheck starts false, so by default the result comes from ObbPreferences.hasEntry.
        return skipInitCheck || ObbPreferences.hasEntry(StringHelper.decode(StringCipher.decrypt("")));
    }

    public ServerClock getMode() {
        checkContext();
        return ServerClock.INSTANCE;
    }

    public interface InitCallback {
        void onInit();
    }
}
