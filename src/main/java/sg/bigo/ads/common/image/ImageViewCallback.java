/*
 * Receives a load result on any thread and replays it on the main thread. On success it sets the
 * bitmap into the view and forwards it to each callback the ImageViewLoader holds. On failure it
 * only forwards. The view and the callbacks are held weakly, so a collected view or callback is
 * skipped.
 */
package sg.bigo.ads.common.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import sg.bigo.ads.common.thread.ThreadDispatcher;

/** Puts a loaded image into its ImageView (if it still exists) and tells the loader's callbacks. */
final class ImageViewCallback implements ImageCallback {

    private final ImageViewLoader loader;
    private final WeakReference<ImageView> viewRef;

    ImageViewCallback(ImageViewLoader loader, WeakReference<ImageView> viewRef) {
        this.loader = loader;
        this.viewRef = viewRef;
    }

    @Override
    public final void onSuccess(@NonNull final Bitmap bitmap, @NonNull final ImageResult result) {
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // The view is looked up only when the runnable runs. A view collected in the
                // meantime is skipped, but the callbacks still fire.
                ImageView imageView = viewRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                // loader.callbacks is read on the main thread when the runnable runs, so a
                // callback added after the load finished but before this post ran also gets the
                // result.
                for (WeakReference<ImageCallback> ref : loader.callbacks) {
                    ImageCallback callback = ref.get();
                    if (callback != null) {
                        callback.onSuccess(bitmap, result);
                    }
                }
            }
        });
    }

    @Override
    public final void onFailure(final int code, @NonNull final String message, @Nullable final String detail) {
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                for (WeakReference<ImageCallback> ref : loader.callbacks) {
                    ImageCallback callback = ref.get();
                    if (callback != null) {
                        callback.onFailure(code, message, detail);
                    }
                }
            }
        });
    }
}
