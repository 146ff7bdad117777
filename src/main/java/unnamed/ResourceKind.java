package unnamed;

/** Kind of a resource registered in a ResourceRegistry. */
public enum ResourceKind {
}
