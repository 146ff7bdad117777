/*
 * Extends Future with a way to register a Runnable and its Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture<V> extends Future<V> {
    void addListener(Runnable r, Executor executor);
}
