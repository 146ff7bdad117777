/*
 * Rounds each corner of a Glide-loaded bitmap by its own radius in pixels. transform hands the
 * four radii to TransformationUtils.roundedCorners, which draws the result into a bitmap from
 * Glide's pool. equals, hashCode and updateDiskCacheKey are all built from the same four radii,
 * and the latter two also use the class-name ID. Equal radii therefore share a memory and disk
 * cache entry, and any difference in a radius produces a separate entry.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds each corner of a background by its own radius (in px),
 * in the order top-left, top-right, bottom-right, bottom-left (BackgroundImageLoader.setRoundedBackground).
 */
class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = RoundedCornersTransform.class.getName();
    /**
     * Encoded once in Glide's key charset and fed into every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;

    RoundedCornersTransform(Context context, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            return topLeft == other.topLeft && topRight == other.topRight
                    && bottomRight == other.bottomRight && bottomLeft == other.bottomLeft;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = ID.hashCode();
        // Folds in each radius's float bits with the usual 31 multiplier, in the same order as the
        // constructor.
        hash = 31 * hash + Float.floatToIntBits(topLeft);
        hash = 31 * hash + Float.floatToIntBits(topRight);
        hash = 31 * hash + Float.floatToIntBits(bottomRight);
        return 31 * hash + Float.floatToIntBits(bottomLeft);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Sixteen bytes hold the four radii as 4-byte floats, in the same order as equals and
        // hashCode.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight)
                .putFloat(bottomRight).putFloat(bottomLeft).array());
    }
}
