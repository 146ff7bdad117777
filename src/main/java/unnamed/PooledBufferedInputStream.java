/*
 * Buffers reads from a wrapped stream in a byte array borrowed from an ArrayPool, and hands that
 * array back to the pool on close or releaseBuffer. The read, skip, mark and reset methods share
 * one cursor over buf (pos, count, markPos, markLimit). fillBuffer is the only place that refills
 * the buffer, and it grows or compacts it while a mark is still valid. Because fillBuffer can swap
 * buf and close can null it, each method copies buf into a local and checks it again after a
 * refill. After close, most calls throw IOException.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple wrapper around an input stream that buffers reads using an underlying byte array as a
 * buffer.
 */
public class PooledBufferedInputStream extends FilterInputStream {
  private final ArrayPool byteArrayPool;
  /**
   * Volatile because close is not synchronized and can null this field while a synchronized reader
   * is working.
   */
  private volatile byte[] buf;
  /**
   * -1 means there is no mark. Otherwise it is the index in buf that reset returns to.
   */
  private int markPos = -1;
  /**
   * pos is the next byte to hand out and count is the number of valid bytes in buf, so 0 <= pos <=
   * count <= buf.length.
   */
  private int pos;
  private int markLimit;
  private int count;

  public PooledBufferedInputStream(@NonNull InputStream in, @NonNull ArrayPool byteArrayPool) {
    // The default buffer is 65536 bytes, taken from the pool.
    this(in, byteArrayPool, 65536);
  }

  @VisibleForTesting
  PooledBufferedInputStream(
      @NonNull InputStream in, @NonNull ArrayPool byteArrayPool, int bufferSize) {
    super(in);
    this.byteArrayPool = byteArrayPool;
    buf = byteArrayPool.getArray(bufferSize, byte[].class);
  }

  @Override
  public boolean markSupported() {
    return true;
  }

  /**
   * Adjusts markLimit to the size of internal buffer.
   */
  public synchronized void setMarkLimitToBufferSize() {
    markLimit = buf.length;
  }

  @Override
  public synchronized void mark(int readLimit) {
    // Keeps the largest limit ever asked for, so a smaller later limit never shrinks how far
    // fillBuffer may grow the buffer.
    markLimit = Math.max(markLimit, readLimit);
    markPos = pos;
  }

  @Override
  public synchronized int available() throws IOException {
    InputStream localIn = in;
    if (buf == null || localIn == null) {
      // This method should throw if the stream is closed.
      throw newClosedException();
    }
    // Counts the bytes still buffered plus whatever the wrapped stream reports.
    return (count - pos) + localIn.available();
  }

  @Override
  public synchronized int read() throws IOException {
    byte[] buffer = buf;
    InputStream localIn = in;
    if (buffer == null || localIn == null) {
      throw newClosedException();
    }
    if (pos >= count) {
      if (fillBuffer(localIn, buffer) == -1) {
        return -1;
      }
    }
    // fillBuffer may have replaced the buffer, or another thread may have released it.
    if (buffer != buf) {
      buffer = buf;
      if (buffer == null) {
        throw newClosedException();
      }
    }
    // fillBuffer can report 0 bytes read while a mark is held, which leaves count equal to pos, so
    // -1 is returned here.
    if (count - pos > 0) {
      return buffer[pos++] & 0xFF;
    }
    return -1;
  }

  @Override
  public synchronized int read(@NonNull byte[] buffer, int byteOffset, int byteCount)
      throws IOException {
    byte[] localBuf = buf;
    if (localBuf == null) {
      throw newClosedException();
    }
    if (byteCount == 0) {
      return 0;
    }
    InputStream localIn = in;
    if (localIn == null) {
      throw newClosedException();
    }
    int required;
    if (pos < count) {
      int bytesToRead = byteCount;
      if (count - pos < byteCount) {
        bytesToRead = count - pos;
      }
      System.arraycopy(localBuf, pos, buffer, byteOffset, bytesToRead);
      pos += bytesToRead;
      // Returns early with only the buffered bytes when the source reports nothing available,
      // rather than blocking for the rest.
      if (bytesToRead == byteCount || localIn.available() == 0) {
        return bytesToRead;
      }
      byteOffset += bytesToRead;
      required = byteCount - bytesToRead;
    } else {
      required = byteCount;
    }

    do {
      int read;
      // With no mark and a request at least one buffer long, data goes straight into the caller's
      // array. With a mark it must pass through buf so that reset can replay it.
      if (markPos == -1 && required >= localBuf.length) {
        read = localIn.read(buffer, byteOffset, required);
        if (read == -1) {
          // Returns -1 only if nothing was delivered in this call. Otherwise it returns the count
          // delivered, so byteCount 10 with 4 bytes copied gives 4.
          return required == byteCount ? -1 : byteCount - required;
        }
      } else {
        if (fillBuffer(localIn, localBuf) == -1) {
          return required == byteCount ? -1 : byteCount - required;
        }
        // fillBuffer may have replaced the buffer, or another thread may have released it.
        if (localBuf != buf) {
          localBuf = buf;
          if (localBuf == null) {
            throw newClosedException();
          }
        }
        read = Math.min(required, count - pos);
        System.arraycopy(localBuf, pos, buffer, byteOffset, read);
        pos += read;
      }
      required -= read;
      if (required == 0) {
        return byteCount;
      }
      if (localIn.available() == 0) {
        return byteCount - required;
      }
      byteOffset += read;
    } while (true);
  }

  @Override
  public synchronized void reset() throws IOException {
    if (buf == null) {
      throw new IOException(StringDecoder2.decrypt(""));
    }
    // markPos is also -1 after fillBuffer has dropped a mark that was read past its limit.
    if (-1 == markPos) {
      throw new InvalidMarkException(StringDecoder2.decrypt("") + pos + StringDecoder2.decrypt("")
          + markLimit);
    }
    pos = markPos;
  }

  @Override
  public synchronized long skip(long byteCount) throws IOException {
    if (byteCount < 1) {
      return 0;
    }
    byte[] localBuf = buf;
    if (localBuf == null) {
      throw newClosedException();
    }
    InputStream localIn = in;
    if (localIn == null) {
      throw newClosedException();
    }
    if (count - pos >= byteCount) {
      pos += (int) byteCount;
      return byteCount;
    }
    long read = count - pos;
    pos = count;
    // Without a mark, or when the skip is longer than the mark limit could hold, the remainder is
    // skipped on the wrapped stream directly.
    if (markPos == -1 || byteCount > markLimit) {
      return read + localIn.skip(byteCount - read);
    }
    // Otherwise one refill keeps the skipped bytes in buf, so a later reset can still return to
    // the mark.
    if (fillBuffer(localIn, localBuf) == -1) {
      return read;
    }
    if (count - pos >= byteCount - read) {
      pos += (int) (byteCount - read);
      return byteCount;
    }
    // Couldn't get all the bytes, leave what is in the buffer and return it.
    long newread = read + (count - pos);
    pos = count;
    return newread;
  }

  @Override
  public void close() throws IOException {
    // Not synchronized. It gives buf back to the pool and nulls both buf and in, which later calls
    // detect as closed.
    if (buf != null) {
      byteArrayPool.put(buf);
      buf = null;
    }
    InputStream localIn = in;
    in = null;
    if (localIn != null) {
      localIn.close();
    }
  }

  private int fillBuffer(InputStream localIn, byte[] localBuf) throws IOException {
    // A mark is kept only while fewer than markLimit bytes have been read past it. Beyond that,
    // the fallback below overwrites the buffer.
    if (markPos != -1 && pos - markPos < markLimit) {
      // Grows only when the mark sits at index 0 and the buffer is full. With length 65536 and
      // markLimit 200000, the size doubles to 131072, and a later grow is capped at 200000.
      if (markPos == 0 && markLimit > localBuf.length && count == localBuf.length) {
        // Increase buffer size up to the limit.
        int newLength = localBuf.length * 2;
        if (newLength > markLimit) {
          newLength = markLimit;
        }

        byte[] newbuf = byteArrayPool.getArray(newLength, byte[].class);
        System.arraycopy(localBuf, 0, newbuf, 0, localBuf.length);
        buf = newbuf;
        byteArrayPool.put(localBuf);
        localBuf = newbuf;
      } else if (markPos > 0) {
        // Otherwise it compacts: the bytes from markPos onward slide to the front, which frees
        // space at the end.
        System.arraycopy(localBuf, markPos, localBuf, 0, localBuf.length - markPos);
      }
      // After the grow or the shift, the mark is at index 0 and pos is moved back by the same
      // amount.
      pos -= markPos;
      markPos = 0;
      count = 0;

      int bytesRead = localIn.read(localBuf, pos, localBuf.length - pos);
      // count never drops below pos, so bytes kept since the mark survive even at the end of the
      // stream.
      count = bytesRead <= 0 ? pos : pos + bytesRead;
      return bytesRead;
    }
    // Past the limit, the whole buffer is overwritten from index 0. When bytes arrive the mark is
    // cleared, so a later reset throws InvalidMarkException.
    int bytesRead = localIn.read(localBuf);
    if (bytesRead > 0) {
      markPos = -1;
      pos = 0;
      count = bytesRead;
    }
    return bytesRead;
  }

  /**
   * Returns the array to the pool without closing the wrapped stream. Later reads then throw as if
   * the stream were closed.
   */
  public synchronized void releaseBuffer() {
    if (buf != null) {
      byteArrayPool.put(buf);
      buf = null;
    }
  }

  private static IOException newClosedException() throws IOException {
    // Never returns. It always throws, so the throw statements at its call sites are never
    // reached.
    throw new IOException(StringDecoder2.decrypt(""));
  }

  /**
   * This exception will be thrown if we try to reset this stream to its mark, but the mark has been
   * invalidated because we read past the mark limit.
   */
  static class InvalidMarkException extends IOException {
    InvalidMarkException(String detailMessage) {
      super(detailMessage);
    }
  }
}
