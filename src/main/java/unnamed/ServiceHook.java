package unnamed;

/**
 * A dependency of a ServiceDefinition on another type: required, optional or a set of that type, injected
 * directly, through a provider or deferred.
 */
public final class ServiceHook {
    private final Class<?> clazz;
    /** 0 optional, 1 required, 2 set */
    private final int kind;
    /** 0 direct, 1 provider, 2 deferred */
    private final int variant;

    public ServiceHook(Class<?> clazz, int kind, int variant) {
        this.clazz = ServicePreconditions.checkNotNull(clazz, "Null dependency class.");
        this.kind = kind;
        this.variant = variant;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    /** Injected directly (not through a provider). */
    public boolean isVariantZero() {
        return variant == 0;
    }

    /** Deferred injection. */
    public boolean isVariantTwo() {
        return variant == 2;
    }

    /** A set of the type. */
    public boolean isKindTwo() {
        return kind == 2;
    }
}
