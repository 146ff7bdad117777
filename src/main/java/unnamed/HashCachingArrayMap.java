/*
 * Lets the map serve as a frequently hashed key without rehashing every entry on each call. Each
 * overridden mutator clears the cache before it delegates to ArrayMap.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

// ArrayMap that caches its hash code; every mutation resets the cache
public final class HashCachingArrayMap<K, V> extends ArrayMap<K, V> {

    /**
     * Zero means the hash is not yet computed, so a map whose real hash is 0, such as an empty
     * map, is recomputed on every call and still returns the correct value.
     */
    private int cachedHashCode;

    @Override public void clear() {
        cachedHashCode = 0;
        super.clear();
    }

    @Override public int hashCode() {
        if (cachedHashCode == 0) {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }

    @Override public V put(K key, V value) {
        cachedHashCode = 0;
        return super.put(key, value);
    }

    @Override public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        cachedHashCode = 0;
        super.putAll(array);
    }

    @Override public V removeAt(int index) {
        cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override public V setValueAt(int index, V value) {
        cachedHashCode = 0;
        return super.setValueAt(index, value);
    }
}
