package unnamed;

import java.io.IOException;

/**
 * Header of an ELF file as ElfReader reads it: byte order, program/section header table places and sizes.
 * ElfHeader (64-bit) and ElfHeader32 fill the fields and read the entries of each table.
 */
public abstract class ElfHeaderBase {
    public boolean bigEndian;
    /** e_type */
    public int fileType;
    /** e_phoff: where the program header table starts */
    public long phOffset;
    /** e_shoff: where the section header table starts */
    public long shOffset;
    /** e_phentsize */
    public int phEntrySize;
    /** e_phnum */
    public int phCount;
    /** e_shentsize */
    public int shEntrySize;
    /** e_shnum */
    public int shCount;
    /** e_shstrndx */
    public int shStrIndex;

    /** Entry [index] of the dynamic section that starts at [offset]. */
    public abstract BaseEntry readDynamicEntry(long offset, int index) throws IOException;

    /** Program header [index]. */
    public abstract BaseRecord readProgramHeader(long index) throws IOException;

    /** Section header [index]. */
    public abstract SectionHeader readSectionHeader(int index) throws IOException;
}
