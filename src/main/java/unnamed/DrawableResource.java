/*
 * Glide resource wrapping any Drawable; create returns null for a null drawable, and recycle does
 * nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {

    static @Nullable
    Resource<Drawable> create(@Nullable Drawable drawable) {
        return drawable != null ? new DrawableResource(drawable) : null;
    }

    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Estimated as 4 bytes per pixel, at least 1: 100x50 gives 20000, while a drawable
        // reporting -1 for one side gives a negative product and thus 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
