/*
 * Reads one 32-bit value for the section header at the given index of an ELF file, at offset
 * shOffset plus index times shEntrySize plus 44, using the file's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableEntryReader extends SectionHeader {
    public TableEntryReader(ElfReader reader, ElfHeaderBase header, int index) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.info = reader.readInt(byteBuffer, header.shOffset + index * header.shEntrySize + 44L);
    }
}
