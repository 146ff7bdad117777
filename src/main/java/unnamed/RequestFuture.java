/*
 * Blocking Future for an image request. The loader reports success or failure through the
 * RequestListener callbacks, and get blocks the caller on this object's monitor until a result, a
 * failure, a cancel or a timeout arrives. The mutable fields are read and written only inside
 * synchronized methods. Waiter wraps wait and notifyAll so tests can replace them. The size handed
 * to the loader is the fixed width and height given at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.util.Util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<R> implements FutureTarget<R>, RequestListener<R> {
    /**
     * Shared by every instance built through the public constructor.
     */
    private static final Waiter defaultWaiter = new Waiter();
    /**
     * When true, a get called before the load has settled throws if it runs on the main thread.
     */
    private final boolean assertBackgroundThread;
    private boolean cancelled;
    @Nullable
    private GlideException exception;
    private final int height;
    private boolean loadFailed;
    @Nullable
    private R resource;
    private boolean resourceReady;
    @Nullable
    private ImageRequest request;
    private final Waiter waiter;
    private final int width;

    @VisibleForTesting
    static class Waiter {
        /**
         * The caller must hold o's lock; a timeout of 0 waits with no time limit.
         */
        void waitForTimeout(Object o, long timeoutMillis) throws InterruptedException {
            o.wait(timeoutMillis);
        }

        void notifyAll(Object o) {
            o.notifyAll();
        }
    }

    public RequestFuture(int width, int height) {
        this(width, height, true, defaultWaiter);
    }

    RequestFuture(int width, int height, boolean assertBackgroundThread, Waiter waiter) {
        this.width = width;
        this.height = height;
        this.assertBackgroundThread = assertBackgroundThread;
        this.waiter = waiter;
    }

    @Override
    @Nullable
    public synchronized ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public synchronized void setRequest(@Nullable ImageRequest request) {
        this.request = request;
    }

    @Override
    public void getSize(@NonNull PointListener cb) {
        // Reports the fixed size at once, so removeCallback has nothing to undo.
        cb.onPoint(this.width, this.height);
    }

    @Override
    public void removeCallback(@NonNull PointListener cb) {
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return waitForResult(null);
        } catch (TimeoutException e) {
            // A null timeout waits without limit, so a TimeoutException here is rethrown unchecked
            // instead of being declared.
            throw new AssertionError(e);
        }
    }

    @Override
    public R get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // A timeout of zero or less means no waiting: an unfinished load throws TimeoutException
        // at once.
        return waitForResult(Long.valueOf(unit.toMillis(timeout)));
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // A finished future cannot be cancelled; its state stays as it is.
        if (isDone()) {
            return false;
        }
        this.cancelled = true;
        // Wakes blocked get callers, which then throw CancellationException.
        this.waiter.notifyAll(this);
        // Only with mayInterruptIfRunning is the request cleared and dropped; otherwise the load
        // goes on, but get still reports cancellation because cancelled is checked first.
        if (mayInterruptIfRunning && this.request != null) {
            this.request.clear();
            this.request = null;
        }
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return this.cancelled || this.resourceReady || this.loadFailed;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    /**
     * Target-side failure is ignored; the listener callback below records it instead.
     */
    @Override
    public synchronized void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public synchronized boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        this.loadFailed = true;
        this.exception = e;
        this.waiter.notifyAll(this);
        // Returning false lets the request also notify its target.
        return false;
    }

    @Override
    public synchronized boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        this.resourceReady = true;
        this.resource = resource;
        this.waiter.notifyAll(this);
        // Returning false lets the request also deliver the resource to its target.
        return false;
    }

    @Override
    public synchronized void onResourceReady(@NonNull R resource, @Nullable ResourceTransition<? super R> target2) {
    }

    private synchronized R waitForResult(Long timeoutMillis) throws ExecutionException, InterruptedException, TimeoutException {
        // The thread check is skipped once the future is done, so a settled result may be read on
        // the main thread.
        if (this.assertBackgroundThread) {
            if (!isDone()) {
                Util.assertBackgroundThread();
            }
        }
        // Fast path: a settled future answers without waiting, with cancellation winning over
        // failure and failure over success.
        if (this.cancelled) {
            throw new CancellationException();
        } else if (this.loadFailed) {
            throw new ExecutionException(this.exception);
        } else if (this.resourceReady) {
            return this.resource;
        } else {
            if (timeoutMillis == null) {
                this.waiter.waitForTimeout(this, 0);
            } else if (timeoutMillis.longValue() > 0) {
                // Loops because wait can return early; each pass waits only the time left. With a
                // 500 ms timeout and a wakeup after 200 ms with nothing done, the next wait is 300
                // ms.
                long now = System.currentTimeMillis();
                long deadline = timeoutMillis.longValue() + now;
                while (!isDone() && now < deadline) {
                    this.waiter.waitForTimeout(this, deadline - now);
                    now = System.currentTimeMillis();
                }
            }
            // Checked after waiting in this order: interrupt, failure, cancellation, success; if
            // none of these arrived, the result is a timeout. Thread.interrupted also clears the
            // flag.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            } else if (this.loadFailed) {
                throw new ExecutionException(this.exception);
            } else if (!this.cancelled) {
                if (this.resourceReady) {
                    return this.resource;
                } else {
                    throw new TimeoutException();
                }
            } else {
                throw new CancellationException();
            }
        }
    }
}
