package unnamed;

/** Decides whether an event of the reporting SDK may be uploaded (EventManager.isAllowed). */
public interface NetworkClient {
    boolean accept(EventBuilder event);
}
