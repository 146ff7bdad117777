package sg.bigo.ads.core.player.proxy;

/**
 * A proxied video could not be served from its cache file.
 */
final class ProxyException extends Exception {

    ProxyException(String message) {
        super(message);
    }
}
