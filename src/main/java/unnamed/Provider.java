package unnamed;

/** Hands out an instance of T when asked (a component, a registrar, a set of them). */
public interface Provider<T> {
    T get();
}
