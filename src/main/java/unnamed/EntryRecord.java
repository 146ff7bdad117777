package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the fields of the entry at the given index of the table described by the header.
 */
public class EntryRecord extends BaseRecord {

    public EntryRecord(final ElfReader file, final ElfHeaderBase header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = header.phOffset + index * header.phEntrySize;
        this.type = file.readInt(buffer, offset);
        this.fileOffset = file.readInt(buffer, offset + 4);
        this.vaddr = file.readInt(buffer, offset + 8);
        this.memSize = file.readInt(buffer, offset + 0x14); // = 20;
    }
}
