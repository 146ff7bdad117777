/*
 * Wraps a non-null byte array as a Glide resource whose size is the array length. get hands back
 * the same array it holds, and recycle does nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

public class BytesResource implements Resource<byte[]> {

    private final byte[] data;

    public BytesResource(byte[] data) {
        this.data = Preconditions3.checkNotNull(data);
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void recycle() {}

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return data;
    }
}
