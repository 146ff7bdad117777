package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends TiffReader {
  private final ElfReader reader;

  public ElfHeader(boolean bigEndian, ElfReader raf) throws IOException {
    super();

    this.bigEndian = bigEndian;
    this.reader = raf;
    ByteBuffer buf = ByteBuffer.allocate(8);
    buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    this.byteCount = raf.readShort(buf, 16);
    this.offset = raf.readLong(buf, 32);
    this.baseOffset = raf.readLong(buf, 40);
    this.entryCount = raf.readShort(buf, 54);
    this.ifdLength = raf.readShort(buf, 56);
    this.dimension = raf.readShort(buf, 58);
    this.tagType = raf.readShort(buf, 60);
    this.format = raf.readShort(buf, 62);
  }

  @Override
  public BaseEntry readRational(long offset, int length) throws IOException {
    return new OffsetEntry(this.reader, this, offset, length);
  }

  @Override
  public BaseRecord readValue(long l) throws IOException {
    return new ValueRecord(this.reader, this, l);
  }

  @Override
  public Timestamped readEntry(int i) throws IOException {
    return new TableEntryReader(this.reader, this, i);
  }
}
