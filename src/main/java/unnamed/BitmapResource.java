/*
 * Wraps a Bitmap as a Glide Resource tied to a BitmapPool. obtain returns null for a null bitmap,
 * getSize reports the bitmap's byte size through Glide's Util, and initialize calls prepareToDraw.
 * recycle hands the bitmap back to the pool for reuse rather than freeing it.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Initializable;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapResource implements Resource<Bitmap>, Initializable {
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    @Nullable
    public static BitmapResource obtain(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, bitmapPool);
    }

    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        // Each argument goes through Preconditions3.checkNotNullWithMessage, and the returned
        // value is what gets stored.
        this.bitmap = Preconditions3.checkNotNullWithMessage(bitmap, StringCipher.decrypt(""));
        this.bitmapPool = Preconditions3.checkNotNullWithMessage(bitmapPool, StringCipher.decrypt(""));
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(this.bitmap);
    }

    @Override
    @NonNull
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }

    @Override
    @NonNull
    public Bitmap get() {
        return this.bitmap;
    }

    @Override
    public void recycle() {
        this.bitmapPool.put(this.bitmap);
    }
}
