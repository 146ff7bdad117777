/*
 * Compresses a Bitmap resource into a file and returns whether the write finished without an
 * IOException. The format comes from the COMPRESSION_FORMAT option, or is picked from the bitmap's
 * alpha when that option is unset, and the quality comes from COMPRESSION_QUALITY. The file stream
 * is wrapped in a pooled BufferedOutputStream when a pool is present. The whole encode runs inside
 * a trace section that a finally block closes on every exit path.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.util.pool.GlideTrace;

import com.bumptech.glide.load.data.BufferedOutputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.EncodeStrategy;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link ResourceEncoder} for {@link Bitmap}s that writes data to a file
 * using {@link android.graphics.Bitmap#compress(android.graphics.Bitmap.CompressFormat, int,
 * java.io.OutputStream)}.
 */
public class BitmapEncoder implements ResourceEncoder<Bitmap> {
    /**
     * Log tag shared by the debug failure message and the verbose timing summary, so one
     * isLoggable setting controls both.
     */
    private static final String TAG = StringCipher.decrypt("");

    /**
     * The quality used to compress a given {@link android.graphics.Bitmap}, 90 unless set.
     *
     * @see Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)
     */
    public static final Option<Integer> COMPRESSION_QUALITY =
            Option.memory(StringCipher.decrypt(""), 90);
    /**
     * The format used to compress a given {@link android.graphics.Bitmap}.
     *
     * <p>If this option is not set, PNG is used for bitmaps with alpha and JPEG otherwise.
     *
     * @see Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)
     */
    public static final Option<Bitmap.CompressFormat> COMPRESSION_FORMAT =
            Option.memory(StringCipher.decrypt(""));

    /**
     * When this is null, encode writes straight to the FileOutputStream with no buffering layer.
     */
    @Nullable
    private final ArrayPool arrayPool;

    public BitmapEncoder(@NonNull ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    /**
     * An explicit format option wins; otherwise a bitmap with alpha gets PNG, which keeps
     * transparency, and an opaque one gets JPEG, which has no alpha channel.
     */
    private Bitmap.CompressFormat getFormat(Bitmap bitmap, Options options) {
        Bitmap.CompressFormat format = options.get(COMPRESSION_FORMAT);
        if (format != null) {
            return format;
        }
        return bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    @Override
    @NonNull
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        // Tells Glide this encoder writes the transformed bitmap, not the source data, whatever
        // the options.
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public boolean encode(
            @NonNull Resource<Bitmap> resource, @NonNull File file, @NonNull Options options) {
        Bitmap bitmap = resource.get();
        Bitmap.CompressFormat format = getFormat(bitmap, options);

        // Opened before the outer try so the finally block below ends it whether encode returns
        // normally or throws.
        GlideTrace.beginSectionFormat(
                StringCipher.decrypt(""),
                bitmap.getWidth(),
                bitmap.getHeight(),
                format);

        try {
            long start = ElapsedTimer.nowNanos();
            // The option has a default of 90, so the get returns a value even when it was never
            // set, and unboxing it to int is covered.
            int quality = options.get(COMPRESSION_QUALITY);
            boolean success = false;
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                if (arrayPool != null) {
                    // Writes are collected in a buffer drawn from the pool, and closing this
                    // stream flushes them into the file.
                    os = new BufferedOutputStream(os, arrayPool);
                }
                // The result is set from reaching the following lines without an IOException, not
                // from the boolean that compress returns.
                bitmap.compress(format, quality, os);
                // Closing inside the try flushes buffered bytes, so a failure while flushing is
                // caught below and reported as false before success is set.
                os.close();
                success = true;
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, StringCipher.decrypt(""), e);
                }
            } finally {
                // Also closes the stream on the failure path; an IOException here is swallowed, so
                // it cannot change the result already decided.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        // Do nothing.
                    }
                }
            }

            // The summary is built only when verbose logging is on, and it prints the explicit
            // format option, which is null when the format was chosen from alpha.
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(
                        TAG,
                        StringCipher.decrypt("")
                                + format
                                + StringCipher.decrypt("")
                                + Util.getBitmapByteSize(bitmap)
                                + StringCipher.decrypt("")
                                + ElapsedTimer.elapsedMillisSince(start)
                                + StringCipher.decrypt("")
                                + options.get(COMPRESSION_FORMAT)
                                + StringCipher.decrypt("")
                                + bitmap.hasAlpha());
            }
            return success;
        } finally {
            GlideTrace.endSection();
        }
    }
}
