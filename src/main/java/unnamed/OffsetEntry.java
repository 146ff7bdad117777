/*
 * Reads one 16-byte table entry: tag from the first 8 bytes, value from the next, in the header's
 * byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetEntry extends BaseEntry {
    public OffsetEntry(ElfReader reader, ElfHeaderBase header, long dirOffset, int i) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Example: i = 2 gives tag at dirOffset + 32 and value at dirOffset + 40.
        long currentOffset = dirOffset + 16 * i;
        tag = reader.readLong(b,currentOffset);
        value = reader.readLong(b,currentOffset + 8);
    }
}
