package unnamed;

/** What kind of creative an OM session measures (CachePolicy's scope). */
public enum ScopeKind {
    GLOBAL,
    SHARED,
    ISOLATED,
    PROCESS
}
