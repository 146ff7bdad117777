/*
 * Glide transcoder that encodes a decoded Bitmap resource into image bytes, using a compression
 * format and quality fixed at construction.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapToBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality is a 0 to 100 hint; lossless formats such as PNG ignore it.
        toTranscode.get().compress(this.format, this.quality, os);
        // The source resource is released once its pixels are encoded, so callers must not use it
        // after transcode returns.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
