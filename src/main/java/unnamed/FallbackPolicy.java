package unnamed;

/** Who reports a session's impression and media events (CachePolicy's policy and fallback). */
public enum FallbackPolicy {
    REQUIRED,
    OPTIONAL,
    NONE,
    ALWAYS
}
