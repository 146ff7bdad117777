/*
 * Runs an animated-image frame loop for an image-loading pipeline. A GifDecoder supplies frames
 * and delays, Glide requests decode each frame into a FrameTarget, and a main-looper Handler shows
 * frames and releases finished targets. Subscribing the first FrameCallback starts the loop. Each
 * loaded frame becomes the current one, subscribers are notified, and the next decode is
 * requested, so at most one load is in flight at a time. Removing the last subscriber only pauses
 * the loop, while clear() releases every target, the decoder and the first frame, and blocks
 * further subscriptions.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class FrameLoader {

    /**
     * Despite its name this holds the RequestManager; it is used only to clear FrameTargets,
     * directly in clear() and through message 2.
     */
    final RequestManager bitmapPool;
    private final List<FrameCallback> callbacks = new ArrayList<>();
    /**
     * Despite its name this holds the BitmapPool, which takes back the first frame once a decoded
     * frame replaces it.
     */
    private final BitmapPool gifDecoder;
    private final Handler handler;
    private final GifDecoder frameSource;
    @Nullable
    private FrameReadyListener frameListener;
    /**
     * The running flag is true between the first subscribe and the last unsubscribe or clear;
     * loadNextFrame does nothing while it is false.
     */
    private  boolean running;
    private  boolean isCleared;
    private  boolean needsReset;
    private RequestBuilder<Bitmap> requestBuilder;
    private Transformation<Bitmap> transformation;
    private  Bitmap firstFrame;
    private  FrameTarget currentTarget;
    private  FrameTarget loadingTarget;
    /**
     * A frame that finished while paused is parked here and delivered first when loading resumes.
     */
    private  FrameTarget pendingTarget;
    /**
     * This is true from issuing a request until its result reaches onFrameLoaded, which keeps a
     * second request from overlapping.
     */
    private  boolean isLoadPending;

    FrameLoader(Glide glide, GifDecoder frameDecoder, int width, int height, Transformation<Bitmap> frameTransformation, Bitmap frame) {
        // Passing a null Handler makes the main constructor create a main-looper Handler wired to
        // FrameHandlerCallback.
        this(
            glide.getBitmapPool(), 
            Glide.with(glide.getContext()),
            frameDecoder,
            (Handler)null,
            buildRequestBuilder(
                Glide.with(glide.getContext()), 
                width, 
                height
            ),
            frameTransformation,
            frame
        );
    }

    FrameLoader(
        BitmapPool pool,
        RequestManager requestManager,
        GifDecoder frameDecoder,
        Handler callbackHandler,
        RequestBuilder<Bitmap> builder,
        Transformation<Bitmap> frameTransformation,
        Bitmap frame
    ) {
        bitmapPool = requestManager;
        Handler resolvedHandler = callbackHandler;
        // A supplied Handler is used as given; the caller is then responsible for routing messages
        // 1 and 2.
        if (callbackHandler == null)
        {
            callbackHandler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
            resolvedHandler = callbackHandler;
        }
        gifDecoder = pool;
        handler = resolvedHandler;
        requestBuilder = builder;
        frameSource = frameDecoder;
        setFrameTransformation(frameTransformation, frame);
    }

    private static Key createRandomKey() {
        // Each call yields an ObjectKey over a new random double, so successive requests for the
        // same decoder carry different key values.
        return new ObjectKey(Math.random());
    }

    private static RequestBuilder<Bitmap> buildRequestBuilder(RequestManager requestManager, int width, int height)
    {
        // Disk caching is off, the memory cache is skipped and the size is fixed to width by
        // height.
        return
            requestManager
                .asBitmap()
                .apply(
                    (
                                    ImageLoadOptions.withTransition(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                            .useAnimationPool(true)
                    )
            .override(width, height));
    }

    private int getBitmapByteSize()
    {
        return
            Util.getBitmapByteSize(
                getCurrentFrame().getWidth(),
                getCurrentFrame().getHeight(),
                getCurrentFrame().getConfig()
        );
    }

    @VisibleForTesting
    void onFrameLoaded(FrameTarget target) {
        // The listener is told first, even when the frame is later discarded because the loader is
        // cleared or paused.
        if (frameListener != null)
        {
            frameListener.onFrameReady();
        }
        isLoadPending = false;
        // After clear() a late result is not shown; it is handed to the Handler for release.
        if (isCleared)
        {
            handler.obtainMessage(2, target).sendToTarget();
            return;
        }
        if (!running)
        {
            pendingTarget = target;
            return;
        }
        // A target without a bitmap is not shown, but the loop still moves on to the next frame.
        if (target.getResource() != null)
        {
            // Once a decoded frame is shown, the initial frame is no longer needed and goes back
            // to the pool.
            recycleFirstFrame();
            FrameTarget previous = currentTarget;
            currentTarget = target;
            // Callbacks are walked from the last to the first, so one that removes itself in
            // onFrameChanged does not shift the entries still to be visited.
            int i = -1 + callbacks.size();
            while (true)
            {
                if (i < 0) {
                    break;
                }
                callbacks.get(i).onFrameChanged();
                i -= 1;
            }
            if (previous != null)
            {
                // Releasing the old target goes through the Handler instead of happening here, so
                // it runs after the current callback has finished.
                handler.obtainMessage(2, previous).sendToTarget();
            }
        }
        loadNextFrame();
    }

    private void recycleFirstFrame()
    {
        Bitmap bitmap = firstFrame;

        if (bitmap != null)
        {
            gifDecoder.put(bitmap);
            firstFrame = null;
        }
    }

    private void loadNextFrame() {
        if (!running || isLoadPending) {
            return;
        }
        if (needsReset) {
            Preconditions3.checkArgument(this.pendingTarget == null, StringCipher.decrypt(""));
            frameSource.resetFrameIndex();
            this.needsReset = false;
        }
        FrameTarget target;
        // Delivering the parked frame calls this method again through onFrameLoaded; pendingTarget
        // is null by then, so that inner call issues a fresh request.
        if ((target = this.pendingTarget) != null) {
            this.pendingTarget = null;
            this.onFrameLoaded(target);
        } else {
            this.isLoadPending = true;
            // The delay is read before advance(), so it is how long the frame now on screen stays.
            // Example: uptime 10000 and delay 100 give targetTime 10100.
            int delay = this.frameSource.getNextDelay();
            long targetTime = SystemClock.uptimeMillis() + delay;
            this.frameSource.advance();
            // The index is taken after advancing, so it names the frame this request decodes.
            this.loadingTarget = new FrameTarget(this.handler, this.frameSource.getCurrentFrameIndex(), targetTime);
            this.requestBuilder.apply(
                    ImageLoadOptions.withTransitionFactory(createRandomKey())
            ).load(this.frameSource).into(this.loadingTarget);
        }
    }

    void clear()
    {
        callbacks.clear();
        recycleFirstFrame();
        stop();
        // Each of the three targets is cleared through the RequestManager and then nulled, so a
        // later clear() finds nothing to release.
        FrameTarget target = currentTarget;
        if (target != null)
        {
            bitmapPool.clear(target);
            currentTarget = null;
        }
        target = loadingTarget;
        if (target != null)
        {
            bitmapPool.clear(target);
            loadingTarget = null;
        }
        target = pendingTarget;
        if (target != null)
        {
            bitmapPool.clear(target);
            pendingTarget = null;
        }
        frameSource.clear();
        // Setting this flag last makes any load still completing be released by onFrameLoaded
        // instead of shown.
        isCleared = true;
    }

    int getByteSize()
    {
        // The total is the decoder's own size plus the bytes of the frame currently returned by
        // getCurrentFrame.
        return frameSource.getByteSize() + getBitmapByteSize();
    }

    Bitmap getCurrentFrame()
    {
        Bitmap frame;
        // Until the first decoded frame is shown, the initial frame stands in. After clear() both
        // are null.
        if (currentTarget != null) {
            frame = currentTarget.getResource();
        } else {
            frame = firstFrame;
        }
        return frame;
    }

    int getCurrentIndex()
    {
        int i;
        if (currentTarget != null) {
            i = currentTarget.index;
        } else {
            // A value of -1 means no decoded frame has been shown yet.
            i = -1;
        }
        return i;
    }

    Bitmap getFirstFrame()
    {
        return firstFrame;
    }

    int getFrameCount()
    {
        return frameSource.getFrameCount();
    }

    int getHeight()
    {
        return getCurrentFrame().getHeight();
    }

    ByteBuffer getBuffer()
    {
        // A read-only view over the decoder's data is returned; it shares the content but keeps
        // its own position.
        return frameSource.getData().asReadOnlyBuffer();
    }

    int getWidth()
    {
        return getCurrentFrame().getWidth();
    }

    void setFrameTransformation(Transformation<Bitmap> frameTransformation, Bitmap frame)
    {
        transformation = Preconditions3.checkNotNull(frameTransformation);
        firstFrame = Preconditions3.checkNotNull(frame);
        // The transform is applied onto the existing request builder, so every later frame request
        // carries it.
        requestBuilder =
            requestBuilder.apply(
                new ImageLoadOptions().transform(frameTransformation)
            );
    }

    private void start()
    {
        if (running) {
            return;
        }
        running = true;
        isCleared = false;
        loadNextFrame();
    }

    void subscribe(FrameCallback callback)
    {
        if (isCleared)
        {
            throw new IllegalStateException(
                StringCipher.decrypt("")
            );
        }

        // Subscribing a callback that is already registered throws instead of adding a duplicate.
        if (callbacks.contains(callback))
        {
            throw new IllegalStateException(
                StringCipher.decrypt("")
            );
        }

        boolean wasEmpty = callbacks.isEmpty();
        callbacks.add(callback);

        // Only the first subscriber starts the loop; later ones just join the notifications.
        if (wasEmpty)
        {
            start();
        }
    }

    private void stop()
    {
        // Only the flag changes. A request in flight still completes and is parked as
        // pendingTarget.
        running = false;
    }

    void unsubscribe(FrameCallback callback)
    {
        callbacks.remove(callback);
        if (callbacks.isEmpty())
        {
            stop();
        }
    }

    @VisibleForTesting
    interface FrameReadyListener
    {
        void onFrameReady();
    }

    private class FrameHandlerCallback
        implements Handler.Callback
    {

        FrameHandlerCallback()
        {
        }

        // 1: a frame is ready to be shown, 2: a finished target can be cleared
        @Override
        public boolean handleMessage(Message message)
        {
            int i = message.what;
            if (i == 1)
            {
                FrameTarget target = (FrameTarget)message.obj;
                onFrameLoaded(target);
                return true;
            }
            // A message with what 2 releases the target but returns false. Any other value is
            // ignored.
            if (i == 2)
            {
                FrameTarget target = (FrameTarget)message.obj;
                bitmapPool.clear(target);
            }
            return false;
        }
    }

    @VisibleForTesting
    static class FrameTarget
            extends SizeTarget<Bitmap>
    {

        /**
         * This is the decoder frame index this target was created for, reported by getCurrentIndex
         * once the target is shown.
         */
        final int index;
        private final Handler handler;
        private final long targetTime;
        private Bitmap resource;

        FrameTarget(Handler handler, int index, long targetTime)
        {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        Bitmap getResource()
        {
            return resource;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition)
        {
            resource = bitmap;
            Message message = handler.obtainMessage(1, this);
            // The bitmap is stored at once but announced only at targetTime on the uptime clock,
            // which matches the SystemClock.uptimeMillis base used to compute it. A frame decoded
            // early therefore waits for its delay.
            handler.sendMessageAtTime(message, targetTime);
        }
    }

    public interface FrameCallback
    {
        void onFrameChanged();
    }
}
