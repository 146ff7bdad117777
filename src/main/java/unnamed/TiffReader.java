package unnamed;

import java.io.IOException;

/**
 * Header of an ELF file as ElfReader reads it: byte order, program/section header table places and sizes.
 * ElfHeader (64-bit) and ElfHeader32 fill the fields and read the entries of each table.
 */
public abstract class TiffReader {
    public boolean bigEndian;
    /** e_type */
    public int byteCount;
    /** e_phoff: where the program header table starts */
    public long offset;
    /** e_shoff: where the section header table starts */
    public long baseOffset;
    /** e_phentsize */
    public int entryCount;
    /** e_phnum */
    public int ifdLength;
    /** e_shentsize */
    public int dimension;
    /** e_shnum */
    public int tagType;
    /** e_shstrndx */
    public int format;

    /** Entry [index] of the dynamic section that starts at [offset]. */
    public abstract BaseEntry readRational(long offset, int index) throws IOException;

    /** Program header [index]. */
    public abstract BaseRecord readValue(long index) throws IOException;

    /** Section header [index]. */
    public abstract Timestamped readEntry(int index) throws IOException;
}
