/*
 * Reads lines from an InputStream through a byte buffer, splitting on LF and dropping one CR
 * before it, and decodes each line with the given charset, which the constructor requires to be
 * US-ASCII. readLine fills the buffer on demand and joins lines that span refills through a
 * ByteArrayOutputStream. It throws EOFException when the stream runs out. readLine and close both
 * lock on the stream, and close drops the buffer so later reads fail.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

class BufferedLineReader implements Closeable {
    private final InputStream inputStream;
    private final Charset charset;
    /**
     * Null after close; readLine checks this to refuse reads on a closed reader.
     */
    private byte[] buf;
    /**
     * pos is the next unread byte and end is one past the last valid byte, so pos >= end means the
     * buffer is drained.
     */
    private int pos;
    private int end;

    public BufferedLineReader(InputStream in, Charset cs) {
        this(in, 8192, cs);
    }

    /**
     * Signals end of input by throwing EOFException instead of returning, so readLine callers see
     * it as an exception; on success pos is reset to 0 and end to the byte count.
     */
    private void fillBuffer() throws IOException {
        int n = this.inputStream.read(this.buf, 0, this.buf.length);
        if (n == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = n;
        }
    }

    public String readLine() throws IOException {
        synchronized(this.inputStream) {
            if (this.buf == null) {
                throw new IOException(StringCipher.decrypt(""));
            } else {
                if (this.pos >= this.end) {
                    this.fillBuffer();
                }

                int i;
                for(i = this.pos; i != this.end; ++i) {
                    if (this.buf[i] == 10) {
                        // A CR right before the LF is left out; for bytes 'ab\r\n' at pos 0, i is
                        // 3, lineEnd is 2 and the line is 'ab'. The i != pos test keeps the
                        // look-back inside the current line.
                        int lineEnd = i != this.pos && this.buf[i - 1] == 13 ? i - 1 : i;
                        String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }

                // Reached only when no LF remains in the buffer, with 80 bytes of extra room for
                // the rest of the line. toString drops a trailing CR, because a CR can be copied
                // in before its LF arrives in the next chunk.
                ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                    @Override
                    public String toString() {
                        int length = this.count;
                        if (length > 0 && this.buf[length - 1] == 13) {
                            --length;
                        }

                        try {
                            return new String(this.buf, 0, length, BufferedLineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                while(true) {
                    out.write(this.buf, this.pos, this.end - this.pos);
                    // Marks the buffer empty before refilling; if fillBuffer throws EOFException
                    // here, the partial line in out is discarded and isEndOfStream returns true.
                    this.end = -1;
                    this.fillBuffer();

                    for(i = this.pos; i != this.end; ++i) {
                        if (this.buf[i] == 10) {
                            // Skips the write when the LF is the first byte of the new chunk, as
                            // happens when the previous chunk ended exactly at the line end or at
                            // its CR.
                            if (i != this.pos) {
                                out.write(this.buf, this.pos, i - this.pos);
                            }

                            this.pos = i + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized(this.inputStream) {
            // A second close does nothing, because the stream is closed only while buf is still
            // set.
            if (this.buf != null) {
                this.buf = null;
                this.inputStream.close();
            }

        }
    }

    public BufferedLineReader(InputStream in, int size, Charset cs) {
        // A null stream or charset reaches throw null, which raises a NullPointerException.
        if (in != null && cs != null) {
            if (size < 0) {
                throw new IllegalArgumentException(StringCipher.decrypt(""));
            } else if (!cs.equals(StandardCharsets.US_ASCII)) {
                throw new IllegalArgumentException(StringCipher.decrypt(""));
            } else {
                this.inputStream = in;
                this.charset = cs;
                this.buf = new byte[size];
            }
        } else {
            throw null;
        }
    }

    /**
     * True only when a refill inside a line that spans chunks hit end of input; an EOF on a
     * drained buffer at the start of a line leaves end unchanged.
     */
    public boolean isEndOfStream() {
        return this.end == -1;
    }
}
