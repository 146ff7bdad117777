package unnamed;

/** One entry of an ELF dynamic section: its tag (d_tag) and value (d_val). */
public abstract class BaseEntry {
    public long tag;
    public long value;
}
