/*
 * Adapts a Bitmap resource into a BitmapDrawable resource. Size, initialization and recycling are
 * all delegated to the wrapped bitmap resource, while get builds a new drawable around the bitmap
 * on each call. The constructor is private, so create is the only way to build one, and create
 * turns a null bitmap resource into a null result.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.Initializable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A resource that wraps a {@link Bitmap} resource and returns a new
 * {@link android.graphics.drawable.BitmapDrawable} on get.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>,
        Initializable {
    private final Resources resources;
    private final Resource<Bitmap> bitmapResource;

    private BitmapDrawableResource(
            @NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions3.checkNotNull(resources);
        this.bitmapResource = Preconditions3.checkNotNull(bitmapResource);
    }

    @Override
    public void initialize() {
        // Initialization is forwarded only when the wrapped resource supports it; otherwise this
        // call does nothing.
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).initialize();
        }
    }

    @Nullable
    public static Resource<BitmapDrawable> create(
            @NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
        // A null input yields null rather than a wrapper, so callers must check the result before
        // use.
        if (bitmapResource == null) {
            return null;
        }

        return new BitmapDrawableResource(resources, bitmapResource);
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    @NonNull
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    @NonNull
    public BitmapDrawable get() {
        // Allocates a new BitmapDrawable on every call, each wrapping whatever bitmapResource.get
        // returns at that moment.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public void recycle() {
        // Recycling goes straight to the bitmap resource; drawables already returned by get are
        // not tracked here.
        bitmapResource.recycle();
    }
}
