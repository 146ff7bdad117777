/*
 * Wraps an input stream in a pooled buffered stream, marks its start once in the constructor, and
 * rewinds to that mark on each read so the same data can be read again; the Factory creates one
 * such reader per stream, all sharing its buffer pool.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDataFetcher implements Reader<InputStream> {
    // 5mb.
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    private final PooledBufferedInputStream bufferedStream;

    StreamDataFetcher(InputStream stream, ArrayPool byteArrayPool) {
        bufferedStream = new PooledBufferedInputStream(stream, byteArrayPool);
        bufferedStream.mark(MARK_LIMIT);
    }

    @Override
    @NonNull
    public InputStream read() throws IOException {
        // Rewinds to the mark set in the constructor, so every call returns the same stream object
        // positioned at its start.
        bufferedStream.reset();
        return bufferedStream;
    }

    @Override
    public void close() {
        // Hands the stream's buffer back through releaseBuffer.
        bufferedStream.releaseBuffer();
    }

    public static final class Factory implements Reader.ReaderFactory<InputStream> {
        /**
         * One pool shared by every reader this factory creates.
         */
        private final ArrayPool byteArrayPool;

        public Factory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @NonNull
        @Override
        public Reader<InputStream> createReader(@NonNull InputStream data) {
            return new StreamDataFetcher(data, byteArrayPool);
        }

        @Override
        @NonNull
        public Class<InputStream> getType() {
            return InputStream.class;
        }
    }
}
