/*
 * Rounds a bitmap's corners with a fixed positive radius as a Glide BitmapTransformation.
 * Equality, hashCode and the disk cache key are all derived from that radius, so transforms with
 * the same radius count as the same key.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class BitmapRadiusTransform extends BitmapTransformation {

    private static final String ID2 = StringDecoder2.decrypt("");
    private static final byte[] ID_BYTES = StringDecoder2.decrypt("").getBytes(CHARSET);

    private final int radius;

    public BitmapRadiusTransform(int radius) {
        Preconditions3.checkArgument(radius > 0, StringDecoder2.decrypt(""));
        this.radius = radius;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof BitmapRadiusTransform) {
            BitmapRadiusTransform other = (BitmapRadiusTransform) object;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // ByteBuffer is big-endian by default, so a radius of 16 adds the four bytes 00 00 00 10
        // after the identifier bytes.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(radius).array();
        messageDigest.update(radiusData);
    }

    @Override
    public int hashCode() {
        // Mixes the identifier's hash with the radius hash, so equal radii (the only thing equals
        // compares) always give equal hashes.
        return Util.hashCode(ID2.hashCode(), Util.hashCode(radius));
    }

    @Override
    protected Bitmap transform(
            @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and only the stored radius shapes the result.
        return BitmapTransforms.roundedCorners(pool, toTransform, radius);
    }

}
