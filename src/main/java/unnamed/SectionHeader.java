/*
 * Abstract base whose subclasses share one public long field, info.
 */
package unnamed;

public abstract class SectionHeader{
    public long info;

}
