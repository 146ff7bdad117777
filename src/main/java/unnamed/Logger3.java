package unnamed;

/** Chooses how an event is kept before upload (EventManager.dispatchEvent). */
public interface Logger3 {
    DeviceTier classify(EventBuilder event);
}
