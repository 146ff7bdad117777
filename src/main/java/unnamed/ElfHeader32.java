package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Header of a 32-bit ELF file (ElfHeader reads the 64-bit one). */
public class ElfHeader32 extends ElfHeaderBase {
    private final ElfReader reader;

    public ElfHeader32(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.fileType = reader.readShort(buf, 16);
        this.phOffset = reader.readInt(buf, 28);
        this.shOffset = reader.readInt(buf, 32);
        this.phEntrySize = reader.readShort(buf, 42);
        this.phCount = reader.readShort(buf, 44);
        this.shEntrySize = reader.readShort(buf, 46);
        this.shCount = reader.readShort(buf, 48);
        this.shStrIndex = reader.readShort(buf, 50);
    }

    @Override
    public BaseEntry readDynamicEntry(long offset, int index) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long entryOffset = offset + index * 8L;
        BaseEntry entry = new BaseEntry() { };
        entry.tag = reader.readInt(buf, entryOffset);
        entry.value = reader.readInt(buf, entryOffset + 4);
        return entry;
    }

    @Override
    public BaseRecord readProgramHeader(long index) throws IOException {
        return new EntryRecord(reader, this, index);
    }

    @Override
    public SectionHeader readSectionHeader(int index) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        SectionHeader section = new SectionHeader() { };
        section.info = reader.readInt(buf, shOffset + (long) index * shEntrySize + 28);
        return section;
    }
}
