/*
 * Lazily created process-wide singleton that owns three workers built from one ConfigOptions: a
 * remote data fetcher, an event reporter and a sync fetcher. Callers get the instance, call init
 * once with the Application, and then use fetchData, submitEvent or syncData. Those three delegate
 * to fields that init assigns, so calling them before init fails with a NullPointerException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

public class ConfigManager {
    private RemoteConfigFetcher dataSource;
    private ApiRequest reporter;
    private ConfigFetcher uploader;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        checkInstance();
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each creating an instance.
        if (Instance == null) {
            synchronized (ConfigManager.class) {
                if (Instance == null) {
                    Instance = new ConfigManager();
                }
            }
        }
        return Instance;
    }

    /**
     * volatile is needed for the double-checked locking, so another thread never sees a partly
     * constructed instance.
     */
    private static volatile ConfigManager Instance;

    private void initComponents(Context context, ConfigOptions options) {
        checkComponents();
        dataSource = new RemoteConfigFetcher(context, options);
        reporter = new ApiRequest(context, options);
        uploader = new ConfigFetcher(context, options);
    }

    /**
     * Calling init again replaces all three workers with new ones built from the new options.
     */
    public void init(@NonNull Application application, @NonNull ConfigOptions options) {
        checkInit();
        initComponents(application, options);
    }

    /**
     * This runs a blocking fetch, so it must be called off the main thread, and it returns the
     * response or throws.
     */
    @WorkerThread
    public ServerResponse fetchData() throws Exception {
        checkFetch();
        return dataSource.fetch();
    }

    public void submitEvent(List<Integer> eventTypes, double rate, String orderId, String userCode, ResultCallback<JsonResponse> callback) {
        checkComponents();
        // The reporter receives the arguments unchanged and reports the outcome through callback
        // rather than a return value.
        reporter.send(eventTypes, rate, orderId, userCode, callback);
    }

    @WorkerThread
    public SyncResultData syncData() throws Exception {
        checkComponents();
        return uploader.fetch();
    }

    private static int checkComponents() {
        return 1;
    }

    private static int checkFetch() {
        return 1;
    }

    private static int checkInstance() {
        return 1;
    }

    private static int checkInit() {
        return 1;
    }
}
