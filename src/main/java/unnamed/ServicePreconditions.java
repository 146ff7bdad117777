/*
 * Static guards that throw a standard exception carrying the caller's message when a check fails;
 * the private constructor blocks instantiation.
 */
package unnamed;

/** Argument and state checks of the component definitions. */
public final class ServicePreconditions {
    private ServicePreconditions() {
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Returns the reference unchanged, so a caller can check and assign in one expression, as the
     * ServiceHook constructor does.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
