/*
 * Looks up instances, providers, sets and set providers by class.
 */
package unnamed;

import java.util.Set;

public interface Container {

    <T> Set<T> getSet(Class<T> type);

    <T> Provider<T> getProvider(Class<T> type);

    <T> T get(Class<T> type);

    <T> Provider<Set<T>> getSetProvider(Class<T> type);

}
