/*
 * Wraps a Glide GifDrawable as a Glide resource: it reports the drawable's byte size and class,
 * prepares the first frame for drawing on initialize, and stops and then recycles the drawable
 * when it is released.
 */
package unnamed;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import androidx.annotation.NonNull;

public class LottieDrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<GifDrawable> {
    @Override
    public void recycle() {
        // Stopping first halts the animation before its frames are recycled.
        drawable.stop();
        drawable.recycle();
    }

    public LottieDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }
}
