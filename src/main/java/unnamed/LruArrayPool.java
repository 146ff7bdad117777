/*
 * Size-bounded pool of reusable int[] and byte[] arrays. put files an array under a Key of
 * (length, class) in a LinkedMultiMap and counts the pooled lengths per class in a sorted map.
 * getArray picks the smallest pooled length that is large enough and returns that array, or
 * allocates a new one. currentSize counts the bytes held, and trimToSize2 drops the least recently
 * used arrays until the count is within a limit. The public methods are synchronized because they
 * all share these maps and the counter.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class LruArrayPool implements ArrayPool {
    /**
     * Pooled arrays grouped by key in use order. Each add or removal here is matched by an update
     * to sortedSizesByClass and currentSize.
     */
    private final LinkedMultiMap<LruArrayPool.Key, Object> groupedKeys = new LinkedMultiMap();
    private final LruArrayPool.KeyPool keyPool = new LruArrayPool.KeyPool();
    /**
     * Per class, maps array length to the number of pooled arrays of that length.
     */
    private final Map<Class<?>, NavigableMap<Integer, Integer>> sortedSizesByClass = new HashMap();
    private final Map<Class<?>, ArrayAdapter<?>> adapters = new HashMap();
    /**
     * Limit in bytes, compared against currentSize, which is the sum of length times element size
     * over all pooled arrays.
     */
    private final int maxSize;
    private int currentSize;

    public LruArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    private NavigableMap<Integer, Integer> getSizesForClass(Class<?> clazz) {
        NavigableMap sizes = this.sortedSizesByClass.get(clazz);
        if (sizes == null) {
            sizes = new TreeMap();
            this.sortedSizesByClass.put(clazz, sizes);
        }

        return sizes;
    }

    /**
     * A count of 1 removes the length entirely, so ceilingKey never returns a length that has no
     * array. A missing count means the counts are out of step with the pool, and it throws
     * NullPointerException.
     */
    private void decrementSize(int size, Class<?> clazz) {
        NavigableMap<Integer, Integer> sizes = this.getSizesForClass(clazz);
        Integer current = sizes.get(size);
        if (current == null) {
            throw new NullPointerException(StringCipher.decrypt("") + size + StringCipher.decrypt("") + this);
        } else if (current == 1) {
            sizes.remove(size);
        } else {
            sizes.put(size, current - 1);
        }
    }

    /**
     * On a hit, length times element size is subtracted and that length's count goes down. On a
     * miss, a new array of key.size elements is allocated.
     */
    private <T> T getArrayInternal(LruArrayPool.Key key, Class<T> clazz) {
        ArrayAdapter<T> adapter = this.getAdapterForClass(clazz);
        T result = (T) this.removeLastArray(key);
        if (result != null) {
            this.currentSize -= adapter.getArrayLength(result) * adapter.getElementSizeInBytes();
            this.decrementSize(adapter.getArrayLength(result), clazz);
        }

        if (result == null) {
            if (Log.isLoggable(adapter.getTag(), Log.VERBOSE)) {
                Log.v(adapter.getTag(), StringCipher.decrypt("") + key.size + StringCipher.decrypt(""));
            }

            result = adapter.newArray(key.size);
        }

        return result;
    }

    /**
     * Adapters are cached per class. Only int[] and byte[] are supported, and any other class
     * throws IllegalArgumentException.
     */
    private <T> ArrayAdapter<T> getAdapterForClass(Class<T> clazz) {
        ArrayAdapter result = this.adapters.get(clazz);
        if (result == null) {
            if (clazz.equals(int[].class)) {
                result = new IntArrayAdapter();
            } else {
                if (!clazz.equals(byte[].class)) {
                    throw new IllegalArgumentException(StringCipher.decrypt("") + clazz.getSimpleName());
                }

                result = new ByteArrayAdapter();
            }

            this.adapters.put(clazz, result);
        }

        return result;
    }

    /**
     * Evicts from the least recently used end until currentSize is at most size. checkNotNull
     * fails if the counter still shows bytes but the map is empty.
     */
    private void trimToSize2(int size) {
        while (this.currentSize > size) {
            Object last = this.groupedKeys.removeLast();
            Preconditions3.checkNotNull(last);
            ArrayAdapter<Object> adapter = this.getAdapter(last);
            this.currentSize -= adapter.getArrayLength(last) * adapter.getElementSizeInBytes();
            this.decrementSize(adapter.getArrayLength(last), last.getClass());
            if (Log.isLoggable(adapter.getTag(), Log.VERBOSE)) {
                Log.v(adapter.getTag(), StringCipher.decrypt("") + adapter.getArrayLength(last));
            }
        }

    }

    @Override
    public synchronized void trimToSize(int level) {
        if (level >= 40) {
            this.clearMemory();
        } else if (level >= 20 || level == 15) {
            this.trimToSize2(this.maxSize / 2);
        }
    }

    @Override
    public synchronized <T> T getArray(int size, Class<T> arrayClass) {
        // ceilingKey gives the smallest pooled length of at least size. Requesting 100 with
        // lengths {64, 150} reuses 150, because 150 ≤ 800. With only 1000 pooled and the pool more
        // than half full, the key for 100 is used instead. The caller may receive an array longer
        // than it asked for.
        Integer possibleSize = this.getSizesForClass(arrayClass).ceilingKey(size);
        return this.getArrayInternal(this.isSmallEnoughToReuse(size, possibleSize) ? this.keyPool.get(possibleSize, arrayClass) : this.keyPool.get(size, arrayClass), arrayClass);
    }

    @Override
    public synchronized <T> void put(T array) {
        Class<T> arrayClass = (Class<T>) array.getClass();
        ArrayAdapter<T> arrayAdapter = this.getAdapterForClass(arrayClass);
        int arrayLength = arrayAdapter.getArrayLength(array);
        int size = arrayLength * arrayAdapter.getElementSizeInBytes();
        // Arrays larger than half of maxSize in bytes are not pooled at all. Accepted arrays may
        // push out older ones through evict.
        if (this.isUnderHalfMax(size)) {
            LruArrayPool.Key key = this.keyPool.get(arrayLength, arrayClass);
            this.groupedKeys.put(key, array);
            NavigableMap<Integer, Integer> sizes = this.getSizesForClass(arrayClass);
            Integer current = sizes.get(key.size);
            sizes.put(key.size, current == null ? 1 : current + 1);
            this.currentSize += size;
            this.evict();
        }
    }

    @Override
    public synchronized void clearMemory() {
        this.trimToSize2(0);
    }

    @Override
    public synchronized <T> T getExact(int size, Class<T> arrayClass) {
        return this.getArrayInternal(this.keyPool.get(size, arrayClass), arrayClass);
    }

    private boolean isSmallEnoughToReuse(int requested, Integer actual) {
        // A larger array is reused if the pool is at most about half full, or if it is no more
        // than 8 times the requested length.
        return actual != null && (this.hasNoCurrentSize() || actual <= requested * 8);
    }

    private boolean hasNoCurrentSize() {
        // Integer division: with maxSize 1000, a currentSize of 400 gives 2 and returns true,
        // while 600 gives 1 and returns false.
        return this.currentSize == 0 || this.maxSize / this.currentSize >= 2;
    }

    @Nullable
    private <T> T removeLastArray(LruArrayPool.Key key) {
        return (T) this.groupedKeys.get(key);
    }

    private void evict() {
        this.trimToSize2(this.maxSize);
    }

    private boolean isUnderHalfMax(int size) {
        return size <= this.maxSize / 2;
    }

    private <T> ArrayAdapter<T> getAdapter(T array) {
        return this.getAdapterForClass((Class<T>) array.getClass());
    }

    /**
     * Equal when size and class are identical. init changes the fields that equals and hashCode
     * read, so a Key may be reinitialised only after it has left the map.
     */
    private static final class Key implements PoolableKey {
        private final LruArrayPool.KeyPool pool;
        private Class<?> type;
        int size;

        Key(LruArrayPool.KeyPool pool) {
            this.pool = pool;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof LruArrayPool.Key)) {
                return false;
            } else {
                LruArrayPool.Key other = (LruArrayPool.Key) o;
                return this.size == other.size && this.type == other.type;
            }
        }

        void init(int size, Class<?> type) {
            this.size = size;
            this.type = type;
        }

        @Override
        public int hashCode() {
            // 31 × size plus the class hash. For example, size 2 with a null type gives 62.
            int result = this.size;
            result = 31 * result;
            result = this.type != null ? result + this.type.hashCode() : result;
            return result;
        }

        @Override
        public void offer() {
            this.pool.offer(this);
        }

        @Override
        public String toString() {
            return StringCipher.decrypt("") + this.size + StringCipher.decrypt("") + this.type + "}";
        }
    }

    private static final class KeyPool extends BaseKeyPool<LruArrayPool.Key> {
        KeyPool() {
        }

        /**
         * Obtains a Key from the base pool, with create supplying new ones, and sets its length
         * and class.
         */
        LruArrayPool.Key get(int size, Class<?> type) {
            LruArrayPool.Key result = this.get();
            result.init(size, type);
            return result;
        }

        @Override
        protected LruArrayPool.Key create() {
            return new LruArrayPool.Key(this);
        }
    }
}
