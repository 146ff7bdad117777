/*
 * Provider whose real supplier is installed once after creation: until then get returns null
 * through a shared placeholder, and setProvider swaps in the real supplier and passes it to the
 * pending handler.
 */
package unnamed;

import androidx.annotation.GuardedBy;

class SetOnceProvider<T> implements Provider<T> {

    private static final ProviderHandler<Object> EMPTY_HANDLER = i -> {
        doNothing(i);
    };
    private static final Provider<Object> EMPTY_SUPPLIER = () ->
            returnNull();

    @GuardedBy("this")
    private ProviderHandler<T> handler;
    /**
     * Volatile so get on any thread sees the new provider without taking the lock.
     */
    private volatile Provider<T> provider;

    private SetOnceProvider(ProviderHandler<T> handler, Provider<T> provider) {
        this.handler = handler;
        this.provider = provider;
    }

    private static Object returnNull() {
        return null;
    }


    private static void doNothing(Provider provider) {

    }

    static <T> SetOnceProvider<T> create() {
        return new SetOnceProvider((ProviderHandler) EMPTY_HANDLER, (Provider) EMPTY_SUPPLIER);
    }

    // The real provider may be set only once, replacing the empty placeholder
    void setProvider(Provider<T> newProvider) {
        // The check compares by identity with the shared placeholder, so any call after a provider
        // is set throws IllegalStateException.
        if (this.provider != EMPTY_SUPPLIER) {
            String message = StringDecoder2.decrypt("");
            throw new IllegalStateException(message);
        } else {
            ProviderHandler<T> pending;
            // Handler and provider are swapped under the lock, and handle runs afterwards outside
            // it.
            synchronized (this) {
                pending = this.handler;
                this.handler = null;
                this.provider = newProvider;
            }

            pending.handle(newProvider);
        }
    }

    @Override
    public T get() {
        return this.provider.get();
    }
}
