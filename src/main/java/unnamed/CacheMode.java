package unnamed;

/** How the impression of an OM session is counted (CachePolicy's mode). */
public enum CacheMode {
    MEMORY,
    DISK
}
