/*
 * Glide target with a fixed width and height. getSize passes them to the callback at once, and no
 * callback is kept, so removing one does nothing.
 */
package unnamed;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.request.target.SizeReadyCallback;

import androidx.annotation.NonNull;

@Deprecated
public abstract class SizeTarget<Z> extends BaseTarget<Z> {
    private final int height, width;

    /**
     * Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, which passes the dimension check and
     * asks for the original size.
     */
    public SizeTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }


    public SizeTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {

        // A valid dimension is positive or the original-size marker. Zero or another negative
        // value throws before the callback runs.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(StringDecoder2.decrypt("") + width + StringDecoder2.decrypt("") + height + StringDecoder2.decrypt(""));
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

}
