/*
 * Groups several values under each key and keeps the keys on a circular doubly linked list
 * anchored at a sentinel head, ordered by use. get moves a key to the front and pops its newest
 * value. put links a new key at the back. removeLast walks from the back, unlinking keys it finds
 * empty. When a lookup finds an existing entry, the equal key passed in is handed back through
 * offer, because the entry keeps its first key instance.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LinkedMultiMap<K extends PoolableKey, V> {
    /**
     * Sentinel with a null key. The list is empty when head.next is head itself.
     */
    private final LinkedEntry<K, V> head = new LinkedEntry();
    private final Map<K, LinkedMultiMap.LinkedEntry<K, V>> keyToEntry = new HashMap();

    /**
     * Rewires the neighbours around entry but leaves entry's own links untouched, so callers set
     * them next. For a fresh self-looped entry it changes nothing.
     */
    private static <K, V> void unlinkEntry(LinkedMultiMap.LinkedEntry<K, V> entry) {
        LinkedMultiMap.LinkedEntry<K, V> prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
    }

    /**
     * Points the nodes recorded in entry.prev and entry.next back at entry, which completes an
     * insertion.
     */
    private static <K, V> void initSelfLoop(LinkedMultiMap.LinkedEntry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    /**
     * Places entry right after head, the end that removeLast reaches last.
     */
    private void addFirst(LinkedMultiMap.LinkedEntry<K, V> entry) {
        unlinkEntry(entry);
        entry.prev = this.head;
        entry.next = this.head.next;
        initSelfLoop(entry);
    }

    private void addLast(LinkedMultiMap.LinkedEntry<K, V> entry) {
        unlinkEntry(entry);
        entry.prev = this.head.prev;
        entry.next = this.head;
        initSelfLoop(entry);
    }

    @Nullable
    public V get(K key) {
        LinkedMultiMap.LinkedEntry<K, V> entry = this.keyToEntry.get(key);
        if (entry == null) {
            // A miss still creates and links an empty entry, and the pop below returns null.
            // removeLast later drops such entries.
            entry = new LinkedMultiMap.LinkedEntry(key);
            this.keyToEntry.put(key, entry);
        } else {
            key.offer();
        }

        this.addFirst(entry);
        // pop takes the most recently added value, so values under one key come out last in, first
        // out.
        return entry.pop();
    }

    public void put(K key, V value) {
        LinkedMultiMap.LinkedEntry<K, V> entry = this.keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedMultiMap.LinkedEntry(key);
            // New keys start at the back, so they are the first eviction candidates until a get
            // moves them forward.
            this.addLast(entry);
            this.keyToEntry.put(key, entry);
        } else {
            key.offer();
        }

        entry.add(value);
    }

    @Nullable
    public V removeLast() {
        // Walks from the tail toward head. Unlinking does not change last.prev, so the loop can
        // still step back after an empty entry has been removed and its key offered.
        for (LinkedMultiMap.LinkedEntry<K, V> last = this.head.prev; !last.equals(this.head); last = last.prev) {
            V removed = last.pop();
            if (removed != null) {
                return removed;
            }

            unlinkEntry(last);
            this.keyToEntry.remove(last.key);
            ((PoolableKey) last.key).offer();
        }

        return null;
    }


    @Override
    public String toString() {
        // Each entry is written as {key:count} followed by a separator, and the last two
        // characters after the final entry are deleted.
        StringBuilder sb = new StringBuilder(StringCipher.decrypt(""));
        boolean hadAtLeastOneItem = false;

        for (LinkedMultiMap.LinkedEntry entry = this.head.next; !entry.equals(this.head); entry = entry.next) {
            hadAtLeastOneItem = true;
            sb.append('{').append(entry.key).append(':').append(entry.size()).append(StringCipher.decrypt(""));
        }

        if (hadAtLeastOneItem) {
            sb.delete(sb.length() - 2, sb.length());
        }

        sb.append(StringCipher.decrypt(""));
        return sb.toString();
    }

    /**
     * Holds the values for one key in a list created on the first add. A new entry starts linked
     * to itself.
     */
    private static class LinkedEntry<K, V> {
        final K key;
        @Nullable
        private List<V> values;
        LinkedMultiMap.LinkedEntry<K, V> prev;
        LinkedMultiMap.LinkedEntry<K, V> next;

        LinkedEntry() {
            this(null);
        }

        LinkedEntry(K key) {
            this.prev = this;
            this.next = this;
            this.key = key;
        }

        public void add(V value) {
            if (this.values == null) {
                this.values = new ArrayList();
            }

            this.values.add(value);
        }

        @Nullable
        public V pop() {
            int valueSize = this.size();
            // Removing from the end of the ArrayList avoids shifting the other elements.
            return valueSize > 0 ? this.values.remove(valueSize - 1) : null;
        }

        public int size() {
            return this.values != null ? this.values.size() : 0;
        }
    }
}
