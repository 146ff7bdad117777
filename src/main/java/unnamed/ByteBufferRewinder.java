/*
 * Wraps a ByteBuffer in a Reader whose read rewinds that same buffer to position zero and returns
 * it, so each read starts at the first byte; the nested factory wraps each buffer it is given.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements Reader <ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset; the limit stays where it was, and the caller gets the shared
     * instance rather than a copy.
     */
    @NonNull
    @Override
    public ByteBuffer read() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void close() {
        // Do nothing.
    }

    public static class ByteBufferRewinderFactory implements Reader.ReaderFactory <ByteBuffer> {
        @NonNull
        @Override
        public Class <ByteBuffer> getType() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public Reader <ByteBuffer> createReader(@NonNull ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }
    }
}
