/*
 * Lets a Glide ResourceEncoder written for Bitmap also encode BitmapDrawable resources. The encode
 * strategy is passed through unchanged from the wrapped encoder. Encoding takes the drawable's
 * bitmap, wraps it as a BitmapResource and hands it to that encoder.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.EncodeStrategy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
    /**
     * Despite its name this holds a BitmapPool; its only use is being handed to the BitmapResource
     * built in encode.
     */
    private final BitmapPool encoder;
    private final ResourceEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
        this.encoder = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
    }

    @Override
    @NonNull
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return this.bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> data, @NonNull File file, @NonNull Options options) {
        // Builds a new BitmapResource on each call so the Bitmap encoder can accept it, and
        // returns that encoder's result.
        return this.bitmapEncoder.encode(new BitmapResource(data.get().getBitmap(), this.encoder), file, options);
    }
}
