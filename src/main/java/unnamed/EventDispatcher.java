package unnamed;

/**
 * The reporting SDK's event queue (ServiceLocator.getNetworkClient()): every event the Reporter creates
 * and every event that is sent passes here, and each stored record passes onMessage just before its upload.
 * It counts them and logs them while SDK logging is on.
 */
public class EventDispatcher {
    private final ServiceLocator host;
    private int dispatched;
    private int uploaded;

    public EventDispatcher(ServiceLocator host) {
        this.host = host;
    }

    public synchronized void dispatch(Object event) {
        dispatched++;
        if (event != null && Logger4.isDebugEnabled()) {
            Logger4.debug(Reporter.tag, dispatched + " " + event);
        }
    }

    public synchronized void onMessage(ConfigRecord record) {
        uploaded++;
        if (record != null && Logger4.isDebugEnabled()) {
            Logger4.debug(Reporter.tag, uploaded + " " + record.getJsonText());
        }
    }
}
