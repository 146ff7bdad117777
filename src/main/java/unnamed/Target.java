package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What an image load delivers into (the Glide copy's Target): lifecycle callbacks, load state, the size
 * to load at (asked through a PointListener) and the ImageRequest that belongs to it.
 */
public interface Target<R> {
    void onStart();

    void onStop();

    void onDestroy();

    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onResourceReady(@NonNull R resource, @Nullable ResourceTransition<? super R> transition);

    void onLoadCleared(@Nullable Drawable placeholder);

    void getSize(@NonNull PointListener cb);

    void removeCallback(@NonNull PointListener cb);

    void setRequest(@Nullable ImageRequest request);

    @Nullable
    ImageRequest getRequest();
}
