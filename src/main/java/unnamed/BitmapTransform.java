/*
 * Glide transformation that center-crops each bitmap to the requested output size through
 * BitmapTransforms.centerCrop. Every instance equals every other, and all share a hash code and
 * disk-cache key taken from the same static id, so Glide treats them as one transformation when
 * caching results.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class BitmapTransform extends BitmapTransformation {

	@Override
	public boolean equals(Object o) {
		return o instanceof BitmapTransform;
	}


	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(idBytes);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		return BitmapTransforms.centerCrop(pool, toTransform, outWidth, outHeight);
	}

	private static final String id = StringCipher.decrypt("");
	private static final byte[] idBytes = StringCipher.decrypt("").getBytes(CHARSET);
}
