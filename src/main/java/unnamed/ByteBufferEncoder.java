/*
 * Glide file encoder that writes a ByteBuffer's contents to a file through ByteBufferUtil.toFile
 * and returns true on success. An IOException is caught and turned into false, and it is logged
 * only when debug logging is enabled for TAG.
 */
package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.Options;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferEncoder implements FileEncoder<ByteBuffer> {
    @Override
    public boolean encode(@NonNull ByteBuffer data, @NonNull File file, @NonNull Options options) {
        boolean success;
        try {
            ByteBufferUtil.toFile(data, file);
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, StringCipher.decrypt(""), e);
            }
            success = false;
        }
        return success;
    }

    private static final String TAG = StringCipher.decrypt("");
}
