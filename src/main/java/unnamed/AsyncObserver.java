/*
 * Declares one method pairing an event class with an executor and subscriber.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface AsyncObserver {
    <T> void observe(Class<T> eventClass, Executor executor, EventSubscriber<? super T> subscriber);
}
