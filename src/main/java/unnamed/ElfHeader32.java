package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Header of a 32-bit ELF file (ElfHeader reads the 64-bit one). */
public class ElfHeader32 extends TiffReader {
    private final ElfReader reader;

    public ElfHeader32(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.byteCount = reader.readShort(buf, 16);
        this.offset = reader.readInt(buf, 28);
        this.baseOffset = reader.readInt(buf, 32);
        this.entryCount = reader.readShort(buf, 42);
        this.ifdLength = reader.readShort(buf, 44);
        this.dimension = reader.readShort(buf, 46);
        this.tagType = reader.readShort(buf, 48);
        this.format = reader.readShort(buf, 50);
    }

    @Override
    public BaseEntry readRational(long offset, int index) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long entryOffset = offset + index * 8L;
        BaseEntry entry = new BaseEntry() { };
        entry.tag = reader.readInt(buf, entryOffset);
        entry.value = reader.readInt(buf, entryOffset + 4);
        return entry;
    }

    @Override
    public BaseRecord readValue(long index) throws IOException {
        return new EntryRecord(reader, this, index);
    }

    @Override
    public Timestamped readEntry(int index) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        Timestamped section = new Timestamped() { };
        section.timestamp = reader.readInt(buf, baseOffset + (long) index * dimension + 28);
        return section;
    }
}
