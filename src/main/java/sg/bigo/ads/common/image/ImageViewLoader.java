/*
 * Loads an image into one ImageView from a URL string and picks the source by its URI scheme. The
 * source is a numeric resource id carried in the host, a local file decoded on a background queue,
 * or a network fetch that reports through an ImageViewCallback. Background work reaches the view
 * only through a WeakReference, so a view that has already been collected is not updated.
 */
package sg.bigo.ads.common.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.common.thread.ThreadDispatcher;

import sg.bigo.ads.common.utils.BitmapUtils;
import sg.bigo.ads.common.utils.ResourceHelper;

import unnamed.StringCipher;

public final class ImageViewLoader {
    public final List<WeakReference<ImageCallback>> callbacks = new ArrayList();
    private final ImageView imageView;

    public ImageViewLoader(ImageView imageView2) {
        this.imageView = imageView2;
        // Lets the view resize its bounds to match the loaded image's aspect ratio.
        imageView2.setAdjustViewBounds(true);
    }

    private void setResourceImage(String resId) {
        int id;
        try {
            // The host must be a decimal id; anything else, including a null host, throws here and
            // leaves the view unchanged.
            id = Integer.parseInt(resId);
        } catch (NumberFormatException e) {
            return;
        }
        this.imageView.setImageDrawable(ResourceHelper.getDrawable2(this.imageView.getContext(), id));
    }

    private void loadFileImage(String filePath) {
        final WeakReference<ImageView> weakView = new WeakReference<>(this.imageView);
        ThreadDispatcher.post(3, new Runnable() {
            @Override
            public final void run() {
                // Decoding runs on dispatcher queue 3, off the caller's thread. Only a non-null
                // bitmap is posted back to the main thread, where views must be touched.
                final Bitmap bitmap = BitmapUtils.loadBitmap(filePath);
                if (bitmap != null) {
                    ThreadDispatcher.runOnMainThread(new Runnable() {
                        @Override
                        public final void run() {
                            // The view may have been collected during decoding, so it is read
                            // again from the weak reference.
                            ImageView imageView = weakView.get();
                            if (imageView != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadNetworkImage(String url, boolean needRadius) {
        final WeakReference<ImageView> weakView = new WeakReference<>(this.imageView);
        ThreadDispatcher.post(3, new Runnable() {
            @Override
            public final void run() {
                // The fetch is started from the background queue. The callback gets this loader
                // and the weak view, not a strong reference to the view.
                NetworkImageLoader.load(url, needRadius, new ImageViewCallback(ImageViewLoader.this, weakView));
            }
        });
    }

    /**
     * Null or empty URLs do nothing. The scheme is compared case-insensitively against four
     * constants in turn: the first loads a resource, the second and third both fall through to a
     * network load, and the fourth loads a file. Any other scheme is dropped without effect.
     */
    public final void load(String url, boolean needRadius) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (StringCipher.decrypt("").equalsIgnoreCase(scheme)) {
                setResourceImage(uri.getHost());
                return;
            }
            if (!StringCipher.decrypt("").equalsIgnoreCase(scheme)) {
                if (!StringCipher.decrypt("").equalsIgnoreCase(scheme)) {
                    if (StringCipher.decrypt("").equalsIgnoreCase(scheme)) {
                        loadFileImage(uri.getPath());
                        return;
                    }
                    return;
                }
            }
            loadNetworkImage(url, needRadius);
        }
    }
}
