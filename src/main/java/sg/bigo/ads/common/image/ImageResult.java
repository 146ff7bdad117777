package sg.bigo.ads.common.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Where a loaded image is stored on disk, and its MIME type. */
public final class ImageResult {

    @NonNull
    public final String localPath;
    @Nullable
    public final String mimeType;

    ImageResult(@NonNull String localPath, @Nullable String mimeType) {
        this.localPath = localPath;
        this.mimeType = mimeType;
    }
}
