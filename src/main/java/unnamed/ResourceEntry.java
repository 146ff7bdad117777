package unnamed;

/** A resource found in a ResourceRegistry (by name or id). */
public class ResourceEntry {
}
