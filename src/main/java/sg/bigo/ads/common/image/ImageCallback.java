package sg.bigo.ads.common.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Hears whether an image could be loaded. */
public interface ImageCallback {

    void onSuccess(@NonNull Bitmap bitmap, @NonNull ImageResult result);

    void onFailure(int code, @NonNull String message, @Nullable String detail);
}
