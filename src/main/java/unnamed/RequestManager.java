/*
 * Holds the image requests started through one lifecycle owner and drives them from lifecycle and
 * connectivity events. Builders made by as and its shortcuts are bound to this manager.
 * trackRequest records each target and its request, and clearRequest or onDestroy release them.
 * onStart and onStop resume and pause tracked requests and forward the event to tracked targets,
 * and a reconnect restarts requests. The constructor registers listeners and the instance with
 * glide, and onDestroy undoes each registration. Mutable tracking state is guarded by this
 * instance's lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CheckResult;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class for managing and starting requests. Uses lifecycle and connectivity events to stop,
 * start, and restart requests.
 */
public class RequestManager implements ItemListener {
    /**
     * Applied by asBitmap to every Bitmap builder it returns.
     */
    private static final BitmapTransitionOptions DEFAULT_BITMAP_OPTIONS = BitmapTransitionOptions.withResourceClass(Bitmap.class).autoClone();
    private static final BitmapTransitionOptions DEFAULT_GIF_OPTIONS = BitmapTransitionOptions.withResourceClass(GifDrawable.class).autoClone();
    private static final BitmapTransitionOptions DEFAULT_REQUEST_OPTIONS = BitmapTransitionOptions
            .withTransition(DiskCacheStrategy.AUTOMATIC).priority(Priority.NORMAL).skipMemoryCache(true);

    protected final Glide glide;
    protected final Context context;

    final Lifecycle lifecycle;

    @GuardedBy("this")
    private final RequestTracker requestTracker;

    @GuardedBy("this")
    private final TreeNode treeNode;

    @GuardedBy("this")
    private final LifecycleDispatcher targetTracker = new LifecycleDispatcher();

    @GuardedBy("this")
    private BitmapTransitionOptions defaultRequestOptions;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ResultNotifier connectivityMonitor;

    private final CopyOnWriteArrayList<LoadListener<Object>> defaultRequestListeners;
    /**
     * Posted by the constructor when it runs off the main thread, so lifecycle registration
     * happens on the main thread. onDestroy removes it in case it is still queued.
     */
    private final Runnable addSelfRunnable = new Runnable() {
        @Override
        public void run() {
            lifecycle.addListener(RequestManager.this);
        }
    };

    public RequestManager(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull TreeNode treeNode,
            @NonNull Context context) {
        this(glide, lifecycle, treeNode, new RequestTracker(), glide.getResourceFactory(), context);
    }

    /**
     * Clears the target's request directly only when that request is neither tracked here nor
     * managed by glide. The request is detached from the target before it is cleared.
     */
    private void clearRequestInternal(@NonNull Target<?> target) {
        // If the request is not tracked here and no other manager owns the target,
        // clear the target's request directly.
        if (!clearOrRemoveRequest(target) && !glide.isTargetManaged(target) && target.getRequest() != null) {
            ImageRequest request = target.getRequest();
            target.setRequest(null);
            request.clear();
        }
    }

    /**
     * Lifecycle callback that resumes paused requests.
     */
    @Override
    public synchronized void onStart() {
        resumeRequests();
        targetTracker.onStart();
    }

    /**
     * Lifecycle callback that pauses in progress loads.
     */
    @Override
    public synchronized void onStop() {
        pauseRequests();
        targetTracker.onStop();
    }

    /**
     * Lifecycle callback that cancels all in progress requests and clears and recycles resources for all
     * completed requests.
     */
    @Override
    public synchronized void onDestroy() {
        // Targets are cleared one by one before the target list is emptied. Then all requests are
        // cleared and every registration made in the constructor is undone. Removing the posted
        // runnable stops a queued registration from re-adding a destroyed manager.
        targetTracker.onDestroy();
        for (Target<?> target : targetTracker.getListeners()) {
            clearRequest(target);
        }
        targetTracker.clearListeners();

        requestTracker.clearRequests();
        lifecycle.removeListener(this);
        lifecycle.removeListener(connectivityMonitor);
        mainHandler.removeCallbacks(addSelfRunnable);
        glide.unregister(this);
    }

    RequestManager(
            Glide glide,
            Lifecycle lifecycle,
            TreeNode treeNode,
            RequestTracker requestTracker,
            ResourceFactory factory,
            Context context) {
        this.glide = glide;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.requestTracker = requestTracker;
        this.context = context;

        // The monitor is built from the application context, and its listener restarts this
        // manager's requests when connectivity returns.
        connectivityMonitor =
                factory.create(
                        context.getApplicationContext(), new RequestTrackerConnectivityListener(requestTracker));

        // 根据当前线程决定投递到主线程注册，或直接注册生命周期监听
        if (!BitmapInfo.isOnMainThread()) {
            mainHandler.post(addSelfRunnable);
        } else {
            lifecycle.addListener(this);
        }
        lifecycle.addListener(connectivityMonitor);

        // Copies glide's registry listeners into a copy-on-write list, so
        // getDefaultRequestListeners can be read without the lock.
        defaultRequestListeners =
                new CopyOnWriteArrayList<>(glide.getRegistry().getRequestListeners());
        setRequestOptions(glide.getRegistry().getDefaultOptions());
        glide.register(this);
    }

    public synchronized void pauseRequests() {
        requestTracker.pauseAllRequests();
    }

    public synchronized void resumeRequests() {
        requestTracker.resumeRequests();
    }

    /**
     * Stores the result of toSet.clone().lock() under this manager's lock, rather than the
     * caller's instance.
     */
    protected synchronized void setRequestOptions(@NonNull BitmapTransitionOptions toSet) {
        defaultRequestOptions = toSet.clone().lock();
    }

    /**
     * Returns a {@link RequestBuilder} of drawables with the given drawable applied.
     *
     * @see #asDrawable()
     */
    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> load(@Nullable Drawable model) {
        // The drawable becomes the builder's placeholder; it is not passed as a model.
        return asDrawable().placeholder(model);
    }

    /**
     * Returns a {@link RequestBuilder} that loads {@link Bitmap}s with the default bitmap options.
     */
    @CheckResult
    @NonNull
    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class).apply(DEFAULT_BITMAP_OPTIONS);
    }

    synchronized BitmapTransitionOptions getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    List<LoadListener<Object>> getDefaultRequestListeners() {
        return defaultRequestListeners;
    }

    @CheckResult
    @NonNull
    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    @CheckResult
    @NonNull
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Each call makes a new builder bound to this manager, glide and the context.
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Tracks the target and its request.
     *
     * @param target  The target.
     * @param request The request.
     */
    synchronized void trackRequest(@NonNull Target<?> target, @NonNull ImageRequest request) {
        // Both trackers are updated together; clearOrRemoveRequest removes the pair again.
        targetTracker.addListener(target);
        requestTracker.addRequest(request);
    }

    /**
     * Removes the target's request from tracking.
     *
     * @param target The Target to cancel loads for.
     * @return true if the target has no request or its request was removed here.
     */
    synchronized boolean clearOrRemoveRequest(@NonNull Target<?> target) {
        // Returns true both when the target has no request and when this tracker held the request
        // and removed it. In the second case the target is also dropped and its request reference
        // set to null. False means another owner may hold the request, and clearRequestInternal
        // then decides what to do.
        ImageRequest request = target.getRequest();
        if (request == null) {
            // 没有关联请求的目标视为已清除。
            return true;
        }
        if (requestTracker.removeRequest(request)) {
            targetTracker.removeListener(target);
            target.setRequest(null);
            return true;
        }
        return false;
    }

    public synchronized void clearRequest(@Nullable Target<?> target) {
        // A null target is ignored.
        if (target == null) {
            return;
        }
        clearRequestInternal(target);
    }

    @NonNull
    <T> TransitionOptions<?, T> getTransitionOptions(Class<T> clazz) {
        return glide.getRegistry().getTransitionOptions(clazz);
    }

    @Override
    public synchronized String toString() {
        return super.toString()
                + StringCipher.decrypt("")
                + requestTracker
                + StringCipher.decrypt("")
                + treeNode
                + StringCipher.decrypt("");
    }

    /**
     * Acts only on a connected result, restarting requests while holding the outer manager's lock
     * to match the tracker's guard. A disconnected result changes nothing.
     */
    private class RequestTrackerConnectivityListener implements ResultNotifier.ResultListener {
        @GuardedBy("RequestManager.this")
        private final RequestTracker requestTracker;

        RequestTrackerConnectivityListener(@NonNull RequestTracker tracker) {
            requestTracker = tracker;
        }

        @Override
        public void onResult(boolean isConnected) {
            if (isConnected) {
                synchronized (RequestManager.this) {
                    requestTracker.restartRequests();
                }
            }
        }
    }
}
