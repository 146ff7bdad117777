package unnamed;

/** Registration states of a TrackingEvent entry. */
public final class ObjectType {
    private ObjectType() {
    }

    public enum Kind {
        TYPE_A,
        TYPE_B,
        TYPE_C,
        TYPE_D,
        TYPE_E
    }
}
