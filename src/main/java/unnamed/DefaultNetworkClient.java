package unnamed;

/**
 * Default upload gate of the reporting SDK: events are accepted while the SDK is enabled
 * and the event has a name.
 */
public class DefaultNetworkClient implements NetworkClient {
    private final ServiceLocator host;

    public DefaultNetworkClient(ServiceLocator host) {
        this.host = host;
    }

    @Override
    public boolean accept(EventBuilder event) {
        if (event == null || event.getEventName() == null) {
            return false;
        }
        Reporter reporter = Reporter.peekInstance();
        return reporter == null || reporter.isEnabled();
    }
}
