/*
 * Builds androidx pools wrapped so that an empty pool falls back to a Factory instead of returning
 * null, and so that every released object runs through a Resetter before going back. PoolWrapper
 * sits between callers and the inner pool. For Poolable objects it sets the ToggleGuard flag false
 * when an object is handed out and true when it is returned. List pools clear each list on
 * release, while Poolable pools share one resetter that does nothing.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPools {
    private static final String empty = StringCipher.decrypt("");
    /**
     * One instance serves every element type because reset ignores its argument; getNoOpResetter
     * casts it to whatever type a pool needs.
     */
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    @NonNull
    private static <T extends Poolable> Pool<T> createPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory) {
        return wrapPool(pool, factory, ObjectPools.<T>getNoOpResetter());
    }

    @NonNull
    public static <T> Pool<List<T>> createListPool() {
        // At most 20 released lists are kept. Once the pool is full, further releases return false
        // and those lists are dropped.
        return createSizedListPool(20);
    }

    @NonNull
    public static <T extends Poolable> Pool<T> createSynchronizedPool(int size, @NonNull Factory<T> factory) {
        // SynchronizedPool guards acquire and release with a lock, so one pool can be shared
        // across threads; size caps how many spare instances it retains.
        return ObjectPools.<T>createPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    @NonNull
    public static <T> Pool<List<T>> createSizedListPool(int size) {
        return wrapPool(new Pools.SynchronizedPool<List<T>>(size), new Factory<List<T>>() {
            @Override
            @NonNull
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                // Clearing on release means every list handed out is empty; a list holding 3 items
                // goes back with size 0.
                object.clear();
            }
        });
    }

    @NonNull
    private static <T> Pool<T> wrapPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new PoolWrapper<T>(pool, factory, resetter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> getNoOpResetter() {
        // The unchecked cast cannot fail at use, since the shared resetter never touches the
        // object.
        return (Resetter<T>) noOpResetter;
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public interface Poolable {
        @NonNull
        ToggleGuard getStateHolder();
    }

    private static final class PoolWrapper<T> implements Pool<T> {
        private final Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        PoolWrapper(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable(StringCipher.decrypt(""), 2)) {
                    Log.v(StringCipher.decrypt(""), StringCipher.decrypt("") + String.valueOf(
                            result.getClass()));
                }
            }

            // False marks the instance as in use; release sets it back to true.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().setFlag(false);
            }

            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().setFlag(true);
            }

            // Reset runs before the inner release, so the instance is cleared even when a full
            // pool rejects it.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }
}
