package sg.bigo.ads.core.player.proxy;

/**
 * Address of the local proxy server: host and port it listens on.
 */
public final class ProxyUrlBuilder {

    private final String host;
    private final int port;

    ProxyUrlBuilder(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public final String baseUrl() {
        return "http://" + host + ":" + port;
    }
}
