package unnamed;

import androidx.annotation.NonNull;

public class LottieDrawableResource extends DrawableResource2<GifDrawable> {
    @Override
    public void recycle() {
        drawable.stop();
        drawable.release();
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
