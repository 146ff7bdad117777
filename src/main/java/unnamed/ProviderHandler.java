package unnamed;

/** Called with the provider once SetOnceProvider is given one. */
public interface ProviderHandler<T> {
    void handle(Provider<T> provider);
}
