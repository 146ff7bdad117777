/*
 * Reads the fixed fields of a 64-bit ELF file header through an ElfReader. It then hands out
 * readers for dynamic entries, program headers and section headers, each sharing the same reader
 * and this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ElfHeaderBase {
  private final ElfReader reader;

  public ElfHeader(boolean bigEndian, ElfReader raf) throws IOException {
    super();

    this.bigEndian = bigEndian;
    this.reader = raf;
    // One 8-byte buffer is reused for every read and set to the file's byte order; 8 bytes is
    // enough for the widest field, the 8-byte offsets.
    ByteBuffer buf = ByteBuffer.allocate(8);
    buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // Offsets follow the ELF64 header layout, for example e_phoff at byte 32 and e_shstrndx at
    // byte 62.
    this.fileType = raf.readShort(buf, 16);
    this.phOffset = raf.readLong(buf, 32);
    this.shOffset = raf.readLong(buf, 40);
    this.phEntrySize = raf.readShort(buf, 54);
    this.phCount = raf.readShort(buf, 56);
    this.shEntrySize = raf.readShort(buf, 58);
    this.shCount = raf.readShort(buf, 60);
    this.shStrIndex = raf.readShort(buf, 62);
  }

  @Override
  public BaseEntry readDynamicEntry(long offset, int index) throws IOException {
    return new OffsetEntry(this.reader, this, offset, index);
  }

  @Override
  public BaseRecord readProgramHeader(long l) throws IOException {
    return new ValueRecord(this.reader, this, l);
  }

  @Override
  public SectionHeader readSectionHeader(int i) throws IOException {
    return new TableEntryReader(this.reader, this, i);
  }
}
