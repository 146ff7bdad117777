/*
 * Turns a Drawable's current state into a Bitmap resource. A BitmapDrawable's own bitmap is
 * reused, and an Animatable yields a null bitmap; both are wrapped with a pool whose put does
 * nothing. Any other drawable is drawn into a bitmap taken from the caller's pool, and that bitmap
 * is wrapped with the same pool it came from.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.concurrent.locks.Lock;

final class DrawableToBitmap {
    private static final String TAG = StringCipher.decrypt("");

    /**
     * Its put discards the bitmap, so bitmaps that were not taken from the caller's pool are never
     * handed to it.
     */
    private static final BitmapPool NO_OP_POOL = new BitmapPoolAdapter() {
        @Override
        public void put(Bitmap bitmap) {
        }
    };

    @Nullable
    static Resource<Bitmap> drawableToResource(BitmapPool bitmapPool, Drawable drawable, int i,
                                               int i2) {
        boolean z;
        Bitmap bitmap;
        Drawable current = drawable.getCurrent();
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
            z = false;
        } else if (!(current instanceof Animatable)) {
            bitmap = createBitmap(bitmapPool, current, i, i2);
            z = true;
        } else {
            bitmap = null;
            z = false;
        }
        return BitmapResource.obtain(bitmap, z ? bitmapPool : NO_OP_POOL);
    }

    @Nullable
    private static Bitmap createBitmap(BitmapPool bitmapPool, Drawable drawable, int i, int i2) {
        // A requested width of Integer.MIN_VALUE can only be replaced by the drawable's intrinsic
        // width, so if that is not positive a warning is logged and null returned; height is
        // checked the same way in the last branch.
        if (i == Integer.MIN_VALUE && drawable.getIntrinsicWidth() <= 0) {
            String str = TAG;
            if (Log.isLoggable(str, 5)) {
                Log.w(str, StringCipher.decrypt("")
                        + drawable + StringCipher.decrypt(""));
            }
            return null;
        } else if (i2 != Integer.MIN_VALUE || drawable.getIntrinsicHeight() > 0) {
            // Positive intrinsic sizes replace the requested ones: a request of 100 by 200 with
            // intrinsic 48 by -1 draws at 48 by 200.
            if (drawable.getIntrinsicWidth() > 0) {
                i = drawable.getIntrinsicWidth();
            }
            if (drawable.getIntrinsicHeight() > 0) {
                i2 = drawable.getIntrinsicHeight();
            }
            // The lock is held from taking the bitmap until drawing ends, and the finally block
            // releases it even if drawing throws.
            Lock lock = BitmapTransforms.getLock();
            lock.lock();
            Bitmap bitmap = bitmapPool.get(i, i2, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, i, i2);
                drawable.draw(canvas);
                canvas.setBitmap(null);
                return bitmap;
            } finally {
                lock.unlock();
            }
        } else {
            String str2 = TAG;
            if (Log.isLoggable(str2, 5)) {
                Log.w(str2, StringCipher.decrypt("")
                        + drawable + StringCipher.decrypt(""));
            }
            return null;
        }
    }
}
