/*
 * Reads one 64-bit ELF program header entry into the fields of BaseRecord. The entry starts at
 * phOffset plus index times phEntrySize. The type, file offset, virtual address and memory size
 * are read at offsets 0x0, 0x8, 0x10 and 0x28, in the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Program header of a 64-bit ELF file. */
public class ValueRecord extends BaseRecord {
    public ValueRecord(ElfReader reader, ElfHeaderBase header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, phOffset 0x40, phEntrySize 0x38 and index 2 give an entry start of 0x40 +
        // 0x70 = 0xB0.
        long baseOffset = header.phOffset + index * header.phEntrySize;
        this.type = reader.readInt(buffer, baseOffset);
        this.fileOffset = reader.readLong(buffer, baseOffset + 0x8);
        this.vaddr = reader.readLong(buffer, baseOffset + 0x10);
        this.memSize = reader.readLong(buffer, baseOffset + 0x28);
    }
}
