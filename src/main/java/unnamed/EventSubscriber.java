package unnamed;

/** Receives the events of one type that an AsyncObserver delivers; the event's payload is read with get(). */
public interface EventSubscriber<T> {
    void handle(Provider<T> event);
}
