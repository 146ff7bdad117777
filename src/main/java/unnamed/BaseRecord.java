package unnamed;

/** One ELF program header: segment type, offset in the file, virtual address and size in memory. */
public abstract class BaseRecord {
    public long type;
    public long fileOffset;
    public long vaddr;
    public long memSize;
}
