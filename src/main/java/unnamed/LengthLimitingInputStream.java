/*
 * Counts the bytes read through a wrapped stream and turns an early end of data into an
 * IOException carrying the expected and actual counts. Once the limit is reached or passed, end of
 * stream returns -1 as usual.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** 底层 {@link InputStream} 在读满指定长度之前结束时抛出异常的 {@link InputStream}. */
public final class LengthLimitingInputStream extends FilterInputStream {
    private static final String label = StringCipher.decrypt("");
    private final long limit;
    private int read;

    private LengthLimitingInputStream(@NonNull InputStream in, long limit) {
        super(in);
        this.limit = limit;
    }

    /**
     * Adds a non-negative count to the total; a negative count means end of stream. For example,
     * with limit 10, end of stream at read 6 throws, while at read 10 it returns -1.
     */
    private int updateRead(int current) throws IOException {
        if (current >= 0) {
            read += current;
        } else if (limit - read > 0) {
            throw new IOException(StringCipher.decrypt("") + limit + StringCipher.decrypt("") + read);
        }
        return current;
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // A single-byte read counts as 1, and end of stream passes -1.
        updateRead(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so that counting happens in one place.
        return read(buffer, 0 /*offset*/, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int byteCount) throws IOException {
        return updateRead(super.read(buffer, offset, byteCount));
    }

    /**
     * 包装底层 {@link InputStream}，读到流末尾时若已读字节数少于指定长度则抛出异常
     *
     * @param limit 期望读取的字节数
     */
    @NonNull
    public static InputStream wrap(@NonNull InputStream is, long limit) {
        return new LengthLimitingInputStream(is, limit);
    }

    @Override
    public synchronized int available() throws IOException {
        // Returns the larger of the bytes still expected and the bytes the wrapped stream reports.
        // For example, limit 100, read 40 and available 5 give 60.
        return (int) Math.max(limit - read, in.available());
    }
}
