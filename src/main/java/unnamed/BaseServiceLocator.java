/*
 * Answers direct lookups by asking the subclass for a provider: get returns null when there is
 * none, while getSet uses the set provider as given.
 */
package unnamed;

import java.util.Set;

/** Container whose direct lookups go through its providers. */
public abstract class BaseServiceLocator implements Container {
    @Override
    public <T> T get(Class<T> type) {
        Provider<T> provider = getProvider(type);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    @Override
    public <T> Set<T> getSet(Class<T> type) {
        return getSetProvider(type).get();
    }
}
