/*
 * Runs an HTTP request as a Runnable on a thread pool and owns a static registry of labelled
 * pools. submit hands the task to its executor; run then notifies the callback's onStart and calls
 * the execute hook, which subclasses override to do the work. Pools are created lazily, one per
 * label, with a size taken from ThreadPoolConfig when set or from a built-in default otherwise.
 * Because a size is used only when a pool is first created, setConfig must run before the first
 * call for a label to have any effect on it.
 */
package sg.bigo.ads.common.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.ThreadPoolConfig;
import sg.bigo.ads.common.network.HttpCallback;
import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.thread.NamedThreadFactory;

import unnamed.vQZWLV9;

public class RequestTask implements Runnable {

    /**
     * Guarded by the synchronized obtainPool; pools are never removed or shut down here.
     */
    private static final Map<String, ExecutorService> pools = new HashMap();
    @Nullable
    private static ThreadPoolConfig config;
    @NonNull
    private final ExecutorService executor;
    private final BaseHttpRequest request;
    private final HttpCallback callback;

    /**
     * A null executor falls back to a shared five-thread pool under a constant label.
     */
    public RequestTask(@Nullable ExecutorService executor, BaseHttpRequest request, HttpCallback callback) {
        if (executor == null) {
            executor = obtainPool(vQZWLV9.Dj2fj3d8(""), 5);
        }
        this.executor = executor;
        this.request = request;
        this.callback = callback;
    }

    public static ExecutorService defaultExecutor() {
        return obtainPool(vQZWLV9.Dj2fj3d8(""), 5);
    }

    /**
     * Returns the existing pool for a label even if a different size is requested; e.g. after a
     * first call with 3, a later call with 8 still returns the 3-thread pool.
     */
    private static synchronized ExecutorService obtainPool(String label, int size) {
        if (TextUtils.isEmpty(label)) {
            label = vQZWLV9.Dj2fj3d8("");
        }
        ExecutorService pool = pools.get(label);
        if (pool == null) {
            // Core and maximum are equal and the queue is unbounded, so the pool never grows past
            // size and extra tasks wait in the queue.
            pool = new ThreadPoolExecutor(size, size, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(label));
            ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
            pools.put(label, pool);
        }
        return pool;
    }

    /**
     * Affects only pools not yet created; existing pools keep their sizes.
     */
    public static void setConfig(@Nullable ThreadPoolConfig config) {
        RequestTask.config = config;
    }

    public static ExecutorService networkExecutor() {
        String label = vQZWLV9.Dj2fj3d8("");
        ThreadPoolConfig cfg = config;
        // The default is used only when no config has been set, e.g. 3 threads for this pool.
        return obtainPool(label, cfg != null ? cfg.getNetworkPoolSize() : 3);
    }

    public static ExecutorService diskExecutor() {
        String label = vQZWLV9.Dj2fj3d8("");
        ThreadPoolConfig cfg = config;
        return obtainPool(label, cfg != null ? cfg.getDiskPoolSize() : 2);
    }

    public static ExecutorService cpuExecutor() {
        String label = vQZWLV9.Dj2fj3d8("");
        ThreadPoolConfig cfg = config;
        return obtainPool(label, cfg != null ? cfg.getCpuPoolSize() : 12);
    }

    public static ExecutorService logExecutor() {
        String label = vQZWLV9.Dj2fj3d8("");
        ThreadPoolConfig cfg = config;
        return obtainPool(label, cfg != null ? cfg.getLogPoolSize() : 3);
    }

    public static ExecutorService eventExecutor() {
        String label = vQZWLV9.Dj2fj3d8("");
        ThreadPoolConfig cfg = config;
        return obtainPool(label, cfg != null ? cfg.getEventPoolSize() : 3);
    }

    public static ExecutorService taskExecutor() {
        String label = vQZWLV9.Dj2fj3d8("");
        ThreadPoolConfig cfg = config;
        return obtainPool(label, cfg != null ? cfg.getTaskPoolSize() : 10);
    }

    public static ExecutorService callbackExecutor() {
        String label = vQZWLV9.Dj2fj3d8("");
        ThreadPoolConfig cfg = config;
        return obtainPool(label, cfg != null ? cfg.getCallbackPoolSize() : 5);
    }

    public static void prepare() {
        // Intentionally empty.
    }

    // Hook for subclasses; runs on the executor after the callback was notified.
    protected void execute(BaseHttpRequest request, HttpCallback callback) {
    }

    /**
     * The task runs later on an executor thread, not on the caller's thread.
     */
    public final void submit() {
        this.executor.execute(this);
    }

    @Override
    public final void run() {
        // onStart is skipped for a null callback, but execute still runs and receives that null
        // callback.
        if (this.callback != null) {
            this.callback.onStart(this.request);
        }
        execute(this.request, this.callback);
    }
}
