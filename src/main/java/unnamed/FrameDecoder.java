/*
 * Contract for a frame-by-frame image decoder that exposes frame count, size and loop count, steps
 * through frames with advance, getNextFrame and rewind, and draws bitmaps and scratch arrays from
 * a BitmapPool.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface FrameDecoder {

    /**
     * Supplies bitmaps and byte and int buffers, each get paired with a release for reuse.
     */
    interface BitmapPool {
        @NonNull
        Bitmap getBitmap(int width, int height, @NonNull Bitmap.Config config);

        @NonNull
        byte[] getByteArray(int size);

        @NonNull
        int[] getIntArray(int size);

        void releaseBitmap(@NonNull Bitmap bitmap);

        void releaseByteArray(@NonNull byte[] array);

        void releaseIntArray(@NonNull int[] array);
    }

    void advance();

    void clear();

    @Nullable
    Bitmap getNextFrame();

    int getFrameCount();

    int getHeight();

    int getLoopCount();

    int getWidth();

    @NonNull
    ByteBuffer getData();

    void rewind();

    void setPreferredConfig(@NonNull Bitmap.Config config);
}
