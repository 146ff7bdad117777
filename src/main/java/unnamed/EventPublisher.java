package unnamed;

/** Publishes events to the subscribers of the components (the restricted container hands out a wrapped one). */
public interface EventPublisher {
}
