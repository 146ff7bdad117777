package unnamed;

/** Chooses how an event is kept before upload (EventManager.dispatchEvent). */
public interface EventUploadStrategy {
    DeviceTier classify(EventBuilder event);
}
