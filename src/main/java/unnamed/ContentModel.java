package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

/** A parsed shape model that makes its content for a layer. */
public interface ContentModel {
    @Nullable
    LottieContent toContent(LottieDrawable drawable, BaseLayer2 layer);
}
